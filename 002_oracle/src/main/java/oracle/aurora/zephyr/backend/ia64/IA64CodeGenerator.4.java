package oracle.aurora.zephyr.backend.ia64;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;
import java.util.TreeSet;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRPlaceHolderInstr;
import oracle.aurora.zephyr.util.Debug;

public abstract class IA64CodeGenerator
  extends GenericCodeGenerator {

    /**
     * Common base for scheduled nodes and the placeholder. _bbLIR is the block list the
     * instruction sits in, and scheduling removes it from that list.
     */
    private abstract static class IA64INode {
        // Owner bb of this node.
        LIRInstrList _bbLIR;
        abstract LIRInstr getInstr();
    }

    private static class IA64PlaceHolderNode extends IA64INode {
        LIRInstr _instr;

        private IA64PlaceHolderNode(LIRInstr instr, LIRInstrList bbLIR) {
            _instr = instr;
            _bbLIR = bbLIR;
        }
        LIRInstr getInstr() {
            return _instr;
        }
    }
        
    private static class IA64DepNode extends IA64INode implements Comparable {
        
        IA64BaseLIRInstr _instr;

        // Predecessor, successor and concurrent dependence arcs
        HashSet _preds;
        HashMap _succs;
        HashSet _concurs;
                
        int _maxDelay;
        int _readyTime;

        /**
         * -1 marks an arc set that is still null.
         */
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("IA64DepNode(t:").append(_readyTime).append("d:")
              .append(_maxDelay).append("p:")
              .append(_preds != null ? _preds.size() : -1)
              .append("s:")
              .append(_succs != null ? _succs.size() : -1)
              .append("c:")
              .append(_concurs != null ? _concurs.size() : -1)              
              .append(") for ")
              .append(_instr);
            return sb.toString();
        }
    }

    /**
     * The ready queue is ordered by IA64DepNode's compareTo. A TreeSet never holds two elements
     * that compare equal, so add returns false and drops a node that ties with one already queued.
     */
    private static class IA64InstructionQueue extends AbstractCollection {
        private TreeSet _treeSet = new TreeSet();

        IA64InstructionQueue(Collection c) {
            _treeSet.addAll(c);
        }

        IA64InstructionQueue() {
        }

        public int size() {
            return _treeSet.size();
        }

        public boolean add(Object o) {
            return _treeSet.add(o);
        }


        public boolean remove(Object o) {
            IA64DepNode node = (IA64DepNode)o;
            boolean ret = _treeSet.remove(o);
            return ret;
        }

        
        public Iterator iterator() {
            return new Iter();
        }
        
        /**
         * Iterates in sorted order. remove goes through to the tree set, and reset starts again
         * from the smallest element.
         */
        private class Iter implements Iterator {
            private Iterator _tsiter;

            public Iter() {
                reset();
            }

	    public boolean hasNext() {
		return _tsiter.hasNext();
	    }

	    public Object next() {
		return _tsiter.next();
	    }

            public void remove() {
                _tsiter.remove();
            }

            public void reset() {
                _tsiter = _treeSet.iterator();
            }
        }

        public String toString() {
            Iterator iter = iterator();
            StringBuffer sb = new StringBuffer();
            sb.append("\nIA64InstructionQueue:\n");
            while( iter.hasNext() ) {
                sb.append("     ");
                IA64DepNode inode = (IA64DepNode)iter.next();
                sb.append(inode.toString());
                sb.append("\n");
            }
            return sb.toString();
        }
    }    

    private static class IA64InstructionGroup {
        int _bports;
        int _fports;
        int _iports;
        int _mports;
        boolean _i0port;
        int _m0m1ports;
        boolean _m2port;
        boolean _m3port;
        IA64DepNode _i1;
        IA64DepNode _i0;
        IA64DepNode _f0;
        IA64DepNode _f1;
        IA64DepNode _b0;
        IA64DepNode _b1;
        IA64DepNode _b2;
        IA64DepNode _l0;
        IA64DepNode _l1;
        IA64DepNode _ma;
        IA64DepNode _mb;
        IA64DepNode _mc;
        IA64DepNode _m2;

        Stack _a = new Stack();

        // Track current amount of ports being used.  The
        // _acount is necessary since this isn't directly tracked
        // by the port counts directly
        int _acount = 0;
        int _bcount = 0;
        int _fcount = 0;
        int _icount = 0;
        int _lcount = 0;
        int _mcount = 0;
        int _count = 0;

        // Track instructions that have been added, but not yet
        // scheduled
        int _pendingAcount = 0;
        int _pendingBcount = 0;
        int _pendingFcount = 0;
        int _pendingIcount = 0;
        int _pendingLcount = 0;
        int _pendingMcount = 0;
        int _pendingCount = 0;

        // Set if instruction that has a successor is added
        boolean _includesInodeWithSuccessor = false;
        
        static final byte __ = 0;
        static final byte M_ = 1;
        static final byte M_M = 2;
        static final byte MI_ = 3;
        static final byte B = 4;
        static final byte BB = 5;
        static final byte MB = 6;
        static final byte M = 7;
        static final byte MI = 8;
        static final byte MF = 9;
        static final byte MM = 10;
        /**
         * Partial formats stay below 16 and full formats step by 16, so one full format plus one
         * partial format keeps both. MLX follows MIB as 112 + 16 = 128, which wraps to -128 in a
         * byte; MBB, MFB, MMF and MMB are negative for the same reason.
         */
        static final byte FIRST_FULLFMT = 16;
        static final byte M_MI = 16;
        static final byte MI_I = 32;
        static final byte BBB = 48;
        static final byte MFI = 64;
        static final byte MMI = 80;
        static final byte MII = 96;
        static final byte MIB = 112;
        static final byte MLX = -128;
        static final byte MBB = -112;
        static final byte MFB = -96;
        static final byte MMF = -80;
        static final byte MMB = -64;
        
	//
	// Time accumulators are without locks
	//
	private long apms = 0;
	private long ebms = 0;
	private long schms = 0;
	private long addms = 0;

	/**
	 * Prints and resets the accumulators only at debug level 4 or above; otherwise they keep
	 * accumulating.
	 */
	void printStats() {
		if (CompilerOptions._currentOptions._debugLevel >= 4) {
			Debug.println("\t\tgroup.add: "+addms);
			Debug.println("\t\tgroup.addPending: "+apms);
			Debug.println("\t\tgroup.emitBundles: "+ebms);
			Debug.println("\t\t\tgroup.schedule: "+schms);
			apms = ebms = addms = schms = 0;
		}
	}
        
        /**
         * FIRST_FULLFMT equals M_MI and prints as M_MI. Any value that is not a constant prints
         * BAD.
         */
        static String formatString(byte fmt) {
            switch( fmt ) {
                case __: return "_";
                case M_: return "M_";
                case M_M: return "M_M";
                case MI_: return "MI_";
                case B: return "B";
                case BB: return "BB";
                case MB: return "MB";
                case M: return "M";
                case MI: return "MI";
                case MF: return "MF";
                case MM: return "MM";
                case M_MI: return "M_MI";
                case MI_I: return "MI_I";
                case BBB: return "BBB";
                case MFI: return "MFI";
                case MMI: return "MMI";
                case MII: return "MII";
                case MIB: return "MIB";
                case MLX: return "MLX";
                case MBB: return "MBB";
                case MFB: return "MFB";
                case MMF: return "MMF";
                case MMB: return "MMB";
                default: return "BAD";
            }
        }

        /**
         * Six slots, two bundles of three; an L instruction counts as two (see addInode).
         */
        boolean isFull() {
            return _count == 6;
        }

        boolean includesInodeWithSuccessor() {
            return _includesInodeWithSuccessor;
        }

        class InodeBundle {
            IA64DepNode _slot0;
            IA64DepNode _slot1;
            IA64DepNode _slot2;
            byte _format;

            boolean isFull() {
                return _format >= M_MI;
            }

            // Map a full inode bundle format to the emitted
            // instruction bundle template.
            byte instructionBundleFormat() {
                switch( _format ) {
                    case MLX: return 4;
                    case MBB: return 18;
                    case MFB: return 28;
                    case MMF: return 14;
                    case MMB: return 24;
                    case M_MI: return 10;
                    case MI_I: return 2;
                    case BBB: return 22;
                    case MFI: return 12;
                    case MMI: return 8;
                    case MII: return 0;
                    case MIB: return 16;
                    default:
                        Debug.assert_(false, "bad partial bundle fmt "+_format );
                        return -1;
                }
            }
            
            void clear() {
                _format = __;
                _slot0 = null;
                _slot1 = null;
                _slot2 = null;
            }
            
            // Build the bundled instruction from the slots and
            // clear this bundle.  Only an MLX bundle may leave
            // the last slot empty.
            IA64BundledLIRInstr instrBundle(boolean addStop) {
                // Sanity checks
                if( _slot0 == null ||
                    _slot1 == null ||
                    (_slot2 == null && _format != MLX) ) {
                    Debug.assert_(false, "bad incomplete bundle "+this);
                }

                byte format = instructionBundleFormat();
                if( addStop ) {
                    // A stop is encoded as the template code plus one, so MII goes from 0 to 1.
                    format = (byte)(format+1);
                }
                IA64BundledLIRInstr ret =
                    new IA64BundledLIRInstr(format,
                                            _slot0._instr,
                                            _slot1._instr,
                                            _format == MLX ? null :
                                            _slot2._instr);
                // Clearing lets the same InodeBundle be filled again for the next bundle.
                clear();
                return ret;
            }

            public String toString() {
                return "InodeBundle("+formatString(_format)+"): "+
                    _slot0+" "+_slot1+" "+_slot2;
            }
        }

        private void clearPorts() {
            _bports = 0;
            _fports = 0;
            _iports = 0;
            _mports = 0;
            _i0port = false;
            _m0m1ports = 0;
            _m2port = false;
            _m3port = false;
        }

        /**
         * Called when a group should be fully drained: every port, slot holder, A entry, pending
         * count and _secondPending must be empty. _firstPending is not part of this check.
         */
        private void verifyGroup() {
            // If ports or anything are not cleared, then this is an
            // invalid tracking of state
            if( _bports != 0 ||
                _fports != 0 ||
                _iports != 0 ||
                _mports != 0 ||
                _i0port ||
                _m0m1ports != 0 ||
                _m2port ||
                _m3port ||
                _i1 != null ||
                _i0 != null ||
                _f0 != null ||
                _f1 != null ||
                _b0 != null ||
                _b1 != null ||
                _b2 != null ||
                _l0 != null ||
                _l1 != null ||
                _ma != null ||
                _mb != null ||
                _mc != null ||
                _m2 != null ||
                _a.size() != 0 ||
                _pendingAcount != 0 ||
                _pendingBcount != 0||
                _pendingFcount != 0 ||
                _pendingIcount != 0 ||
                _pendingLcount != 0 ||
                _pendingMcount != 0 ||
                _pendingCount != 0 ||
                _secondPending._format != __ ||
                _includesInodeWithSuccessor ) {

                Debug.assert_(false, "VerifyGroup: Invalid leftover group state "+this);
            }
        }

        private void resetCounts(InodeBundle pendingBundle) {
            // NB. The counts must be updated to reflect any
            // partially emitted pending bundle.  They should not
            // be zeroed.
            _includesInodeWithSuccessor = false;
            // B, F, L and A counts always restart at zero, because a carried-over M_ or MI_ bundle
            // holds none of them.
            _bcount = 0;
            _fcount = 0;
            _lcount = 0;
            _acount = 0;

            // Only an empty, M_ or MI_ pending bundle may carry over, and its slots stay counted.
            // For example, MI_ keeps one M and one I, so two of six slots are used.
            switch( pendingBundle._format ) {
                case __:
                    _icount = 0;
                    _mcount = 0;
                    _count = 0;
                    break;
                case M_:
                    _icount = 0;
                    _mcount = 1;
                    _count = 1;
                    break;
                case MI_:
                    _icount = 1;
                    _mcount = 1;
                    _count = 2;
                    break;
                default:
                    Debug.assert_(false, "Invalid unemitted pending group bundle "+
                                 pendingBundle._format);
            }
        }

        byte bundleFormats() {
            return (byte)(_secondPending._format+_firstPending._format);
        }

        /**
         * Each group owns one placeholder, created with no owning block; setReplacePoint supplies
         * the block.
         */
        IA64PlaceHolderNode _replacePoint = new IA64PlaceHolderNode(new LIRPlaceHolderInstr(), null);
        IA64INode _insertPoint;

        // Pending bundles not yet emitted
        InodeBundle _firstPending = new InodeBundle();
        InodeBundle _secondPending = new InodeBundle();
        
        private IA64InstructionGroup() {        
        }

        static IA64InstructionGroup getInstance() {        
            return new IA64InstructionGroup();
        }
        
        /**
         * Puts the placeholder instruction right after node's instruction in node's block and
         * records that block as its owner.
         */
        void setReplacePoint(IA64DepNode node) {
            node._bbLIR.addLIRInstrAfter(_replacePoint._instr, node._instr);
            _replacePoint._bbLIR = node._bbLIR;
        }

        IA64INode insertPoint() { return _insertPoint; }
        IA64INode replacePoint() { return _replacePoint; }

        void schedule(InodeBundle pending,
                      IA64InstructionQueue readyQueue,
                      int t) {

	    long timestamp = 0;
	    if (CompilerOptions._currentOptions._debugLevel >= 4) {
		timestamp = System.currentTimeMillis();
	    }
            // Slots to the left of the underscore in MI_I, M_MI and M_M are not scheduled by this
            // call, only the later slots are. Empty slots are skipped by the per-node overload.
            if( pending._format != MI_I ) {
                if( pending._format != M_MI && pending._format != M_M ) {
                    schedule(pending._slot0, readyQueue, t);
                }
                schedule(pending._slot1, readyQueue, t);
            }
            schedule(pending._slot2, readyQueue, t);

	    if (CompilerOptions._currentOptions._debugLevel > 4) {
		schms += System.currentTimeMillis() - timestamp;
	    }
        }

        void schedule(IA64DepNode inode,
                      IA64InstructionQueue readyQueue,
                      int t) {
            if( inode == null ) {
                return;
            }

            // One slot is released per scheduled node. The instruction returned by the node is
            // then taken out of its owning block's list.
            _count--;
            IA64BaseLIRInstr inst = inode.schedule(readyQueue, t);
            inode._bbLIR.remove(inst);
        }

        // True if a port is still free for the instruction's type.
        private boolean availablePort(IA64BaseLIRInstr instr) {
            byte itype = instr.instructionType();
            switch( itype ) {
                case 0:
                    return _iports <= 1;
                case 1:
                    return _mports <= 3;
                case 2:
                    return _m0m1ports <= 1 && _mports <= 3;
                case 3:
                    return true;
                case 4:
                    return _fports <= 1;
                case 5:
                    return _m2port == false && _mports <= 3;
                case 6:
                case 9:
                    return _bports <= 2;
                case 7:
                    return _iports <= 1 && _fports <= 1;
                case 8:
                    return _i0port == false && _iports <= 1;
                case 10:
                    // Type 10 needs either m3 or m2 still free.
                    return (_m3port == false || _m2port == false) && _mports <= 3;
                default:
                    return false;
            }
        }
        
        private void reservePort(IA64BaseLIRInstr instr) {
            byte itype = instr.instructionType();
            switch( itype ) {
                case 0:
                    _iports++;
                    break;
                case 1:
                    _mports++;
                    break;
                case 2:
                    _m0m1ports++;
                    _mports++;
                    break;
                case 4:
                    _fports++;
                    break;
                case 5:
                    _m2port = true;
                    _mports++;
                    break;
                case 6:
                case 9:
                    _bports++;
                    break;
                case 7:
                    _iports++;
                    _fports++;
                    break;
                case 8:
                    _i0port = true;
                    _iports++;
                    break;
                case 10:
                    // The first type 10 instruction claims m3 and a second one claims m2.
                    if( !_m3port ) {
                        _m3port = true;
                    } else {
                        _m2port = true;
                    }
                    _mports++;
                    break;
                default:
                    break;
            }
        }

        private void reserveIport(IA64BaseLIRInstr instr) {
            byte itype = instr.instructionType();
            switch( itype ) {
                case 3:
                    _iports++;
                case 0:
                case 7:
                    _i0port = true;
                    break;
                default:
                    break;
            }
        }
        
        /**
         * Type 3 takes an M port here. A type 10 instruction that holds only m3 is moved to m2, so
         * m3 becomes free for another.
         */
        private void reserveMport(IA64BaseLIRInstr instr) {
            byte itype = instr.instructionType();
            switch( itype ) {
                case 3:
                    _mports++;
                    break;
                case 10:
                    if( _m3port && !_m2port ) {
                        _m3port = false;
                        _m2port = true;
                    }
                    break;
                default:
                    break;
            }
        }

        
        private void addInode(IA64DepNode inode) {
            IA64BaseLIRInstr inst = inode._instr;

            if( inode._hasSuccs ) {
                _includesInodeWithSuccessor = true;
            }
            
            inst.instructionType();
            // Every added node counts against the six slots and as pending, even when its type has
            // no case below.
            _count++;
            
            _pendingCount++;
            switch( inode._instr.instructionType() ) {
                case 0:
                    addI(inode);
                    break;
                case 1:
                case 2:
                case 10:
                    addM(inode);
                    break;
                case 3:
                    addA(inode);
                    break;
                case 4:
                    addF(inode);
                    break;
                case 5:
                    addM2(inode);
                    break;
                case 6:
                    addB(inode);
                    break;
                case 7:
                    // An L instruction takes two slots
                    _count++;
                    addL(inode);
                    break;
                case 8:
                    addI0(inode);
                    break;
                case 9:
                    addB0(inode);
                    break;
            }
        }

        private static boolean isB(int itype) {
            return itype == 6 || itype == 9;
        }
        
        private static boolean isF(int itype) {
            return itype == 4;
        }
        
        private static boolean isI1(int itype) {
            return itype == 0 || itype == 3;
        }
        
        private static boolean isI(int itype) {
            return itype == 8 ||
                itype == 0 || itype == 3;
        }
        
        private static boolean isBorI(int itype) {
            return isB(itype) || isI(itype);
        }

        private static boolean isBForI(int itype) {
            return isB(itype) || isF(itype) || isI(itype);
        }

        private int countAs() {
            return _a.size();
        }
        
        private int countBs() {
            int ret = 0;
            if( _b0 != null ) ret++;
            if( _b1 != null ) ret++;
            if( _b2 != null ) ret++;
            return ret;
        }

        private int countFs() {
            int ret = 0;
            if( _f0 != null ) ret++;
            if( _f1 != null ) ret++;
            return ret;
        }

        private int countIs() {
            int ret = 0;
            if( _i0!= null ) ret++;
            if( _i1 != null ) ret++;
            return ret;
        }

        private int countLs() {
            int ret = 0;
            if( _l0 != null ) ret++;
            if( _l1 != null ) ret++;
            return ret;
        }

        private int countMs() {
            int ret = 0;
            if( _m2 != null ) ret++;
            if( _ma != null ) ret++;
            if( _mb != null ) ret++;
            if( _mc != null ) ret++;
            return ret;
        }

        // Checks whether adding the instruction still leaves a
        // legal combination of bundles for the group.
        private boolean legalBundleFormat(IA64BaseLIRInstr instr) {
            // The check works on copies, so the group's counts are left untouched; only the
            // candidate instruction is added.
            int acount = _acount;
            int bcount = _bcount;
            int fcount = _fcount;
            int icount = _icount;
            int mcount = _mcount;
            int lcount = _lcount;
            
            byte itype = instr.instructionType();
            switch( itype ) {
                case 0:
                case 8:
                    icount++;
                    break;
                case 1:
                case 2:
                case 5:
                case 10:
                    mcount++;
                    break;
                case 3:
                    acount++;
                    break;
                case 4:
                    fcount++;
                    break;
                case 6:
                case 9:
                    bcount++;
                    break;
                case 7:
                    lcount++;
                    break;
                default:
                    break;
            }
            
            // L instructions are counted twice because each takes two slots. The group holds six
            // slots, so two L plus two M already fill it.
            int count = acount+bcount+fcount+icount+mcount+lcount+lcount;
            if( count > 6 ) return false;

            // bundleFormats() is the sum of both pending bundle formats
            switch( bundleFormats() ) {
                // With nothing or only M or MLX pending, up to four slots are always legal. Fuller
                // groups depend on the mix of types.
                case -128:
                case 0:
                case 7:
                    if( count < 5 ) return true;
                    if( bcount == 0 ) return lcount != 1 || mcount != 4;
                    if( fcount == 2 ) return bcount + icount < 3;
                    if( lcount > 1 ) return false;
                    if( count == 5 ) {
                        return lcount == 0 || mcount + acount > 0 || icount == 0 && fcount == 0;
                    }
                    return mcount + acount > 1 || mcount + acount == 1 && bcount == 3;
                // Legal only when exactly three non-B slots are used and everything else is B.
                case -124:
                case -76:
                case 20:
                case 36:
                case 68:
                case 84:
                case 100:
                    return bcount+3 == count;
                // Legal only with exactly three B instructions.
                case -123:
                case -90:
                case -75:
                case -58:
                case 21:
                case 37:
                case 69:
                case 85:
                case 101:
                case 118:
                    return bcount == 3;
                // Legal only with exactly two B instructions.
                case -122:
                case -88:
                case -74:
                case -56:
                case 22:
                case 38:
                case 70:
                case 86:
                case 102:
                case 120:
                    return bcount == 2;
                // Rejected when four M instructions would be used.
                case -121:
                case -118:
                case -86:
                case -71:
                case 42:
                case 71:
                case 74:
                case 122:
                    return mcount != 4;
                // Legal only with exactly one B instruction.
                case -120:
                case -72:
                case 24:
                case 40:
                case 72:
                case 88:
                case 105:
                case 106:
                    return bcount == 1;
                // Rejected when three M instructions would be used.
                case -119:
                case -87:
                    return mcount != 3;
                // Any mix within six slots is legal.
                case -73:
                case -70:
                case -54:
                case 90:
                    return true;
                // Up to two slots are always legal, and at most one F or L fits.
                case 1:
                case 2:
                case 16:
                case 23:
                case 80:
                case 87:
                    if( count <= 2 ) return true;
                    if( fcount + lcount > 1 ) return false;
                    if( lcount == 1 ) {
                        return mcount < 4 && bcount == 0;
                    }
                    if( bcount >= 2 && fcount == 1 ) return false;
                    if( count <= 4 ) return true;
                    if( bcount >= 2 && icount == 2 ) return false;
                    if( bcount == 1 && fcount == 1 && icount == 2 ) return false;
                    if( mcount == 5 ) return false;
                    if( count < 6 ) return true;
                    return acount + icount > 0;
                // Every instruction in the group must be a B.
                case 4:
                case 5:
                    return bcount == count;
                // All but one instruction must be B.
                case 6:
                    return bcount + 1 == count;
                case 25:
                case 89:
                    return bcount == 1 || acount == 1 || icount == 2;
                // Rejected when five M instructions would be used.
                case 26:
                    return mcount != 5;
                case -96:
                case -89:
                    if( bcount == 3 && icount == 1 ) return false;
                    // fall through
                case 9:
                case 64:
                    if( mcount >= 4 ) return false;
                    if( count < 6 ) return true;
                    if( mcount == 3 ) return lcount == 0;
                    return mcount == 2 || bcount == 0 || bcount == 3 && icount == 1;
                case -55:
                    if( mcount == 4 ) return false;
                    // fall through
                case -64:
                case -57:
                    if( fcount > 1 ||
                        bcount == 3 && (fcount == 1 || icount == 1) ) {
                        return false;
                    }
                    // fall through
                case -80:
                case 10:
                    if( count < 6 ) return true;
                    if( mcount + lcount + lcount == 6 ) return false;
                    return bcount == 3 || acount > 0 || mcount > 2;
                case 41:
                    if( mcount == 3 ) return false;
                    // fall through
                case 39:
                case 96:
                case 103:
                    if( count == 6 && lcount == 0 && bcount == 0 && fcount == 0 ) return false;
                    // fall through
                case 3:
                case 32:
                    if( count <= 3 ) return true;
                    if( fcount + lcount > 1 ) return false;
                    if( lcount == 1 ) {
                        return mcount <= 2 && bcount == 0;
                    }
                    if( mcount == 4 ) return false;                        
                    if( bcount >= 2 && fcount == 1 ) return false;
                    if( count < 6 ) return true;
                    return icount + acount >= 2 && mcount + acount >= 2;                    
                case 121:
                    if( mcount == 3 ) return false;
                    // fall through
                case 112:
                case 119:
                    if( bcount == 3 && icount == 2 ) return false;
                    // fall through
                case 8:
                    if( fcount + lcount > 1 ) return false;
                    if( mcount == 4 ) return false;
                    if( count < 6 ) return true;
                    if( bcount == 3 ) return fcount == 0;
                    if( bcount == 2 ) return false;
                    return lcount + lcount + mcount != 5;
                default:
                    return false;
                }
        }
    }
}
