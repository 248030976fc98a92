package oracle.aurora.zephyr.backend.ia64;
import java.util.Stack;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.util.Debug;

public abstract class IA64CodeGenerator extends GenericCodeGenerator {

  // Groups scheduled IA64 instructions into bundles and tracks the slots and ports each group uses.
  private static class IA64InstructionGroup {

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
  Stack _a = new Stack<>();
  int _acount = 0;
  int _bcount = 0;
  int _fcount = 0;
  int _icount = 0;
  int _lcount = 0;
  int _mcount = 0;
  int _count = 0;
  int _pendingAcount = 0;
  int _pendingBcount = 0;
  int _pendingFcount = 0;
  int _pendingIcount = 0;
  int _pendingLcount = 0;
  int _pendingMcount = 0;
  int _pendingCount = 0;

  /**
   * These timings accumulate only at debug level 4 or above.
   */
  private long apms = 0;
  private long ebms = 0;
  private long addms = 0;

  InodeBundle _firstPending;
  InodeBundle _secondPending;

  boolean add(IA64DepNode inode) 
  {
    long timestamp = 0;
    if (CompilerOptions._currentOptions._debugLevel >= 4) {
      timestamp = System.currentTimeMillis();
    }
    IA64BaseLIRInstr inst = inode._instr;
    // Both the port check and the format check run before reservePort, so a rejected instruction
    // reserves nothing and the caller gets false.
    if (!availablePort(inst)) return false;
    if (!legalBundleFormat(inst)) return false;
    reservePort(inst);
    addInode(inode);
    if (CompilerOptions._currentOptions._debugLevel >= 4) {
      addms += System.currentTimeMillis()-timestamp;
    }
    return true;
  }

  private void addA(IA64DepNode inode) {
      _a.push(inode);
      _acount++;
      _pendingAcount++;
  }

  private void addF(IA64DepNode inode) {
    Debug.assert_(_f0 == null || _f1 == null, "too many f instructions in group");
    if (_f0 == null) _f0 = inode; else _f1 = inode;
    _fcount++; _pendingFcount++;
  }
  private IA64DepNode chooseF() {
    IA64DepNode ret;
    if (_f1 != null) {
      ret = _f1;
      _f1 = null;
    } else {
      ret = _f0;
      _f0 = null;
    }
    return ret;
  }
  private IA64DepNode selectF(IA64InstructionQueue readyQueue) {
    IA64DepNode ret = chooseF();
    ret.scheduleConcurrent(readyQueue);
    _pendingFcount--; _pendingCount--;
    return ret;
  }

  private void addI0(IA64DepNode inode) {
      Debug.assert_(_i0 == null, "too many i0 instructions in group");
      _i0 = inode;
      _icount++; _pendingIcount++;
  }
  private void addI(IA64DepNode inode) {
    Debug.assert_(_i0 == null || _i1 == null, "too many i instructions in group");
    // _i1 is filled first, so _i0 stays free for addI0 unless both slots are needed.
    if (_i1 == null) _i1 = inode; else _i0 = inode;
    _icount++; _pendingIcount++;
  }
  private IA64DepNode chooseI() {
    IA64DepNode ret;
    // _i0 is returned before _i1, the reverse of addI's fill order.
    if (_i0 != null) {
      ret = _i0;
      _i0 = null;
    } else {
      ret = _i1;
      _i1 = null;
    }
    return ret;
  }

  private IA64DepNode nop_i() {
    return new IA64DepNode((IA64BaseLIRInstr) IA64InstructionSet.make_nop_i(IA64RegFileInfo.IA64Register._p0));
  }
  private IA64DepNode selectI(IA64InstructionQueue readyQueue) {
    IA64DepNode inode = chooseI();
    if (inode == null) {
      inode = (IA64DepNode)_a.pop();
      _pendingAcount--;_acount--;_icount++;
    } else {
      _pendingIcount--;
    }
    inode.scheduleConcurrent(readyQueue);
    _pendingCount--;
    reserveIport(inode._instr);
    return inode;
  }
  private IA64DepNode selectIorNop(IA64InstructionQueue readyQueue) {
    IA64DepNode inode = chooseI();
    if (inode == null) {
      if (_a.size() != 0) {
	inode = (IA64DepNode)_a.pop();
	_pendingAcount--; _acount--;_icount++;
      }
    } else {
      _pendingIcount--;
    }
    if (inode != null) {
      inode.scheduleConcurrent(readyQueue);
      _pendingCount--;
      reserveIport(inode._instr);
    } else {
      // With no candidate at all, the slot is left null but is still counted as used in _count and
      // _icount.
      _count++; _icount++;
    }
    return inode;
  }

  private void addM2(IA64DepNode inode) {
      Debug.assert_(_m2 == null, "too many m2 instructions in group");
      _m2 = inode;
      _mcount++; _pendingMcount++;
  }
  private void addM(IA64DepNode inode) {
    // This fires only once _mcount exceeds 3. Up to four M instructions fit, and the fourth goes
    // to _m2 after _ma, _mb and _mc.
    if (_mcount > 3) {
      Debug.assert_(false, "too many m instructions in group" + this);
    }
    if (_ma == null) _ma = inode;
    else if (_mb == null) _mb = inode;
    else if (_mc == null) _mc = inode;
    else _m2 = inode;
    _mcount++; _pendingMcount++;
  }
  private IA64DepNode chooseM() {
    IA64DepNode ret;
    // Nodes are taken in the reverse of addM's fill order, so _m2 leaves first and _ma last.
    if (_m2 != null) {
      ret = _m2;
      _m2 = null;
    } else if (_mc != null) {
      ret = _mc;
      _mc = null;
    } else if (_mb != null) {
      ret = _mb;
      _mb = null;
    } else {
      ret = _ma;
      _ma = null;
    }
    return ret;
  }

  private IA64DepNode nop_m() {
    return new IA64DepNode((IA64BaseLIRInstr) IA64InstructionSet.make_nop_m(IA64RegFileInfo.IA64Register._p0));
  }

  private IA64DepNode nop_b() {
    return new IA64DepNode((IA64BaseLIRInstr) IA64InstructionSet.make_nop_b(IA64RegFileInfo.IA64Register._p0));
  }
  private IA64DepNode selectMorNop(IA64InstructionQueue readyQueue) {
    IA64DepNode mnode = chooseM();
    if (mnode == null) {
      if (_a.size() != 0) {
	mnode = (IA64DepNode)_a.pop();
	_pendingAcount--; _acount--;_mcount++;
      }
    } else _pendingMcount--;
    if (mnode != null) {
      mnode.scheduleConcurrent(readyQueue);
      _pendingCount--;
      reserveMport(mnode._instr);
    } else {
      _count++; _mcount++;
    }
    return mnode;
  }
  private IA64DepNode selectM(IA64InstructionQueue readyQueue) {
    IA64DepNode mnode = chooseM();
    if (mnode == null) {
      mnode = (IA64DepNode)_a.pop();
      _pendingAcount--; _acount--;_mcount++;
    } else _pendingMcount--;
    mnode.scheduleConcurrent(readyQueue);
    _pendingCount--;
    reserveMport(mnode._instr);
    return mnode;
  }

  private void addB(IA64DepNode inode) {
      Debug.assert_(_bcount < 3, "too many b instructions in group");
      // Plain B instructions fill _b1 and _b2 before _b0, while addB0 fills _b0 first. chooseB
      // always takes _b0 first.
      if (_b1 == null) 
        _b1 = inode;
      else if (_b2 == null)
        _b2 = inode;
      else
        _b0 = inode;
      _bcount++; _pendingBcount++;
  }

  private void addB0(IA64DepNode inode) {
      Debug.assert_(_bcount < 3, "too many b instructions in group");
      if (_b0 == null)
        _b0 = inode;
      else if (_b1 == null)
        _b1 = inode;
      else
        _b2 = inode;
      _bcount++; _pendingBcount++;
  }

  private int countNonB0Bs() {
    // An instruction of type 9 held in _b0 is left out of the count.
    if (_b0 != null && _b0._instr.instructionType() == 9) {
      return _bcount - 1;
    } else {
      return _bcount;
    }
  }

  private IA64DepNode pendingB() {
    // Returns the node chooseB would take next, without removing it.
    return _b0 != null ? _b0 : (_b2 != null ? _b2 : _b1);
  }
  private IA64DepNode chooseB() {
    IA64DepNode ret;
    if (_b0 != null) {
      ret = _b0;
      _b0 = null;
    } else if (_b2 != null) {
      ret = _b2;
      _b2 = null;
    } else {
      ret = _b1;
      _b1 = null;
    }
    return ret;
  }
  private IA64DepNode selectB(IA64InstructionQueue readyQueue) {
    IA64DepNode ret = chooseB();
    ret.scheduleConcurrent(readyQueue);
    _pendingBcount--;
    _pendingCount--;
    return ret;
  }

  private void addL(IA64DepNode inode) {
    Debug.assert_(_l0 == null || _l1 == null, "too many l instructions in group");
    if (_l0 == null) _l0 = inode; else _l1 = inode;
    _lcount++; _pendingLcount++;
  }
  private IA64DepNode chooseL() {
    IA64DepNode ret;
    if (_l0 != null) {
      ret = _l0;
      _l0 = null;
    } else {
      ret = _l1;
      _l1 = null;
    }
    return ret;
  }
  private IA64DepNode selectL(IA64InstructionQueue readyQueue) {
    IA64DepNode ret = chooseL();
    ret.scheduleConcurrent(readyQueue);
    _pendingLcount--;
    _pendingCount--;
    reserveIport(ret._instr);
    return ret;
  }

  boolean isHalfFull() {
    // This can be true only when _count is exactly 3. A full first bundle then suffices; otherwise
    // the pending counts are checked against the first bundle's format.
    if (_count != 3) return false;
    if (_firstPending.isFull()) return true;
    switch (_firstPending._format) {
    case 0 : 
      if (_pendingBcount==3) return true;
      if (_pendingMcount+_pendingAcount==0) return false;
      if (_pendingFcount==2 || _pendingMcount==3) return false;
      return true;
    case 1: return _pendingMcount<=1 && _pendingIcount<=1 && (_pendingAcount+_pendingIcount+_pendingMcount==3);
    case 2:
    case 3: return _pendingIcount+_pendingAcount==1;
    case 4: return _pendingBcount==2;
    case 5:
    case 6: return _pendingBcount==1;
    case 7: return _pendingFcount==2 || _pendingMcount==2 ? false : true;
    case 8:  return _pendingFcount==0 && _pendingMcount==0;
    case 9: 
    case 10: return _pendingMcount==0;
    }
    return false;
  }

  void addPending(IA64InstructionQueue readyQueue)
  {
    long timestamp = 0;
    if (CompilerOptions._currentOptions._debugLevel >= 4) {
      timestamp = System.currentTimeMillis();
    }
    // The first bundle is topped up only if it still has room, and whatever remains spills into
    // the second.
    if (_pendingCount != 0 && !_firstPending.isFull()) {
      addPending(readyQueue, _firstPending);
    }
    if (_pendingCount != 0) addPending(readyQueue, _secondPending);
    if (CompilerOptions._currentOptions._debugLevel >= 4) {
      apms += System.currentTimeMillis() - timestamp;
    }
  }

  /**
   * Fills the remaining slots of one bundle from the pending instructions. Format 0 marks an empty
   * bundle. The values 2 to 10 mark a partly filled bundle, and the case with the same value
   * resumes it on a later call.
   */
  void addPending(IA64InstructionQueue readyQueue, InodeBundle bundle) 
  {
    switch (bundle._format) {
    case 0:
      if (_pendingBcount == _pendingCount) {
	// With only B instructions pending, up to three go into slots 0 to 2. One B leaves format 4,
	// two leave format 5 and three give 48.
	bundle._slot0 = selectB(readyQueue);
	if (_pendingBcount!=0) {
	  bundle._slot1 = selectB(readyQueue);
	  if (_pendingBcount!=0) {
	    bundle._slot2 = selectB(readyQueue);
	    bundle._format = 48;
	  } else
	    bundle._format = 5;
	} else {
	  bundle._format = 4;
	}
	break;
      }

      bundle._slot0 = selectMorNop(readyQueue);
      if (_pendingCount==0) {
	bundle._format = 7; 
	break;
      }
    // Case 0 falls through here on purpose: once slot 0 holds an M, an A or a nop and instructions
    // remain, slots 1 and 2 are filled as for a bundle already in state 7.
    case 7:
      if (_pendingIcount == 2) {
	if (_pendingFcount != 0) {
	  bundle._slot1 = selectF(readyQueue);
	  bundle._slot2 = selectI(readyQueue);
	  bundle._format = 64;
	} else if (_pendingMcount + _pendingAcount >= 3) { // we can use A-type instruction in the M-slot
	  bundle._slot2 = selectI(readyQueue);
	  bundle._slot1 = selectM(readyQueue);
	  bundle._format = 80;
	} else {
	  // chooseI returns _i0 first, so _i0 lands in slot 2 and _i1 in slot 1.
	  bundle._slot2 = selectI(readyQueue);
	  bundle._slot1 = selectI(readyQueue);
	  bundle._format = 96;
	}
      } else if (_pendingIcount == 1) {
	if (_pendingCount == 1) {
	  bundle._slot1 = selectI(readyQueue);
	  bundle._format = 8;
	} else if (_pendingFcount != 0) {
	  if (_pendingMcount == 3) {
	    bundle._slot1 = selectM(readyQueue);
	    bundle._slot2 = selectF(readyQueue);
	    bundle._format = -80;
	  } else {
	    bundle._slot1 = selectF(readyQueue);
	    bundle._slot2 = selectI(readyQueue);
	    bundle._format = 64;
	  }
	} else if (_pendingBcount != 0 && (_pendingLcount != 0 || _pendingBcount==_pendingCount)) {
	  bundle._slot2 = selectB(readyQueue);
	  bundle._slot1 = selectI(readyQueue);
	  bundle._format = 112;
	} else {
	  bundle._slot2 = selectI(readyQueue);
	  bundle._slot1 = selectMorNop(readyQueue);
	  bundle._format = 80;
	}
      } else if (_pendingLcount != 0) {
	bundle._slot1 = selectL(readyQueue);
	bundle._format = -128;
      } else if (_pendingFcount != 0) {
	IA64DepNode fslot = selectF(readyQueue);
	if (_pendingCount == 0) {
	  bundle._slot1 = fslot;
	  bundle._format = 9;
	} else if (_pendingBcount == _pendingCount) {
	  bundle._slot1 = fslot;
	  bundle._slot2 = selectB(readyQueue);
          bundle._format = -96;
	} else {
	  bundle._slot2 = fslot;
	  bundle._slot1 = selectMorNop(readyQueue);
	  bundle._format = -80;
	}
      } else if (_pendingCount > 2) {
        bundle._slot1 = selectMorNop(readyQueue);
	if (_b0 != null && _pendingAcount == 0) {
	  bundle._slot2 = selectB(readyQueue);
	  bundle._format = -64;
        } else {
	  bundle._slot2 = selectIorNop(readyQueue);
	  bundle._format = 80;
	}
      } else if (_pendingBcount == 2) {
        bundle._slot1 = selectB(readyQueue);
        bundle._slot2 = selectB(readyQueue);
        bundle._format = -112;
      } else if (_pendingBcount == 1) {
	if (_pendingCount == 2) {
          bundle._slot1 = selectMorNop(readyQueue);
          bundle._slot2 = selectB(readyQueue);
	  bundle._format = -64;
	} else {
          bundle._slot1 = selectB(readyQueue);
	  bundle._format = 6;
	}
      } else if (_pendingCount == 2) {
	bundle._slot1 = selectM(readyQueue);
	bundle._slot2 = selectIorNop(readyQueue);
	bundle._format = 80;
      } else if (_pendingAcount == 0) { 
	bundle._slot1 = selectM(readyQueue);
	bundle._format = 10;
      } else {
	bundle._slot1 = selectMorNop(readyQueue);
	bundle._format = 10;
      }
      break;
    case 1:
      bundle._slot1 = selectMorNop(readyQueue);
      if (_pendingCount!=0) {
	bundle._slot2 = selectIorNop(readyQueue);
	bundle._format = 16;
      } else {
	bundle._format = 2;
      }
      break;
    case 2:
      bundle._slot2 = selectIorNop(readyQueue);
      bundle._format = 16;
      break;
    case 3:
      bundle._slot2 = selectIorNop(readyQueue);
      bundle._format = 32;
      break;
    case 4:
      if (_pendingBcount!=0) {
	bundle._slot1 = selectB(readyQueue);
	if (_pendingBcount!=0) {
	  bundle._slot2 = selectB(readyQueue);
	  bundle._format = 48;
	} else {
	  bundle._format = 5;
	}
        break;
      }
      break;
    case 5:
      if (_pendingBcount!=0) 
      {
	bundle._slot2 = selectB(readyQueue);
	bundle._format = 48;
      }
      break;
    case 6:
      if (_pendingBcount!=0) 
      {
	bundle._slot2 = selectB(readyQueue);
	bundle._format = -112;
      }
      break;
    case 8:
      // B goes to slot 2 only if two things hold. First, this is the second bundle or the pending
      // B has no schedulable concurrent branch. Second, an L is pending or only B instructions
      // remain. Otherwise slot 2 gets an I, an A or a nop.
      if (_pendingBcount!=0 && (bundle==_secondPending || !pendingB().hasSchedulableBranchConcur()) && (_pendingLcount != 0 || _pendingBcount==_pendingCount)) {
	bundle._slot2 = selectB(readyQueue);
	bundle._format = 112;
      } else {
	bundle._slot2 = selectIorNop(readyQueue);
	bundle._format = 96;
      }
      break;
    case 9:
      if (_pendingBcount!=0 && (bundle==_secondPending || !pendingB().hasSchedulableBranchConcur()) && (_pendingLcount != 0 || _pendingBcount==_pendingCount)) {
	bundle._slot2 = selectB(readyQueue);
	bundle._format = -96;
      } else {
	bundle._slot2 = selectIorNop(readyQueue);
	bundle._format = 64;
      }
      break;
    case 10:
      if (_pendingFcount != 0) {
          bundle._format = -80;
	bundle._slot2 = selectF(readyQueue);
	break;
      }
      if (_pendingBcount!=0 && (bundle==_secondPending || !pendingB().hasSchedulableBranchConcur()) && (_pendingLcount != 0 || _pendingBcount==_pendingCount)) {
	bundle._slot2 = selectB(readyQueue);
	bundle._format = -64;
      } else {
	bundle._slot2 = selectIorNop(readyQueue);
	bundle._format = 80;
      }
      break;
    }
  }

  int emitBundles(IA64InstructionQueue readyQueue, int t)
  {
    long timestamp = 0;
    if (CompilerOptions._currentOptions._debugLevel >= 4) {
      timestamp = System.currentTimeMillis();
    }
    // The last argument is true only when the second bundle still has format 0, that is, nothing
    // was placed in it.
    IA64BundledLIRInstr binst = emitBundle(readyQueue, t, _firstPending, _secondPending._format==0);
    // The second bundle is tried only after the first was emitted. t advances by the stops of each
    // bundle that goes out.
    if (binst != null) {
      t += binst.stops(); // update clock
      binst=emitBundle(readyQueue, t, _secondPending, true);
      // If the second bundle could not be emitted, it becomes the first, so its partly filled
      // slots are resumed on the next call. The emitted first bundle object takes its place.
      if (binst == null) { // second pending bundle was not emitted
	InodeBundle tempIB = _secondPending; // swap pending bundles
	_secondPending=_firstPending;
	_firstPending=tempIB;
      } else {
        t += binst.stops(); // update clock
      }
    }
    clearPorts();
    // Counts are rebuilt from whichever bundle is now first, which may be the unemitted one
    // swapped in above.
    resetCounts(_firstPending);
    verifyGroup();
    if (CompilerOptions._currentOptions._debugLevel >= 4) {
      ebms += System.currentTimeMillis() - timestamp;
    }
    return t;
  }

  }

}
