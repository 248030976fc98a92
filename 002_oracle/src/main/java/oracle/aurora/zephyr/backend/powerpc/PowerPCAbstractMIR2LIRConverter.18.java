package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/*
 * Conditional-move emitters that use the PowerPC isel instructions when the CPU supports them
 * (feature bit 1) and otherwise fall back to generic conditional moves.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /*==============================================================================================
     *
     * Integer Predicated Move
     *
     *==============================================================================================*/

    @Override
    protected final void emit_g_icmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        // Feature bit 1 clear means isel is not used. Memory operands are rewritten through
        // ensureMemoryAddressingMode before the operands are handed to emit_g_icmoveq.
        if((_cpuFeatureFlags & 1L)==0){
            if(t0.isMemory())t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 16, 0, false);
            if(t1.isMemory())t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 16, 0, false);
            if(t2.isMemory())t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 3, 16, 0, false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
            return;
        }
        // This is the fast path: a single isel when every operand already sits in a register.
        if(((_cpuFeatureFlags & 1L) != 0) && t0.isRegister() && t1.isRegister() && t2.isRegister()){
            // t2 receives t0 when the gt bit tested through qp0 is set, and t1 otherwise.
            PowerPCInstructionSet.emit_iselgt((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, qp0, this);
            return;
        }
        // At least one operand is not a register, and isel accepts only registers. t0 and t1 are
        // loaded into fresh temporaries, and a non-register destination gets a temporary that is
        // stored back afterwards.
        MachineRegister t0_synth, t1_synth, t2_synth;
        if(t0.isRegister()){
            t0_synth = (MachineRegister)t0;
        }else{
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        if(t1.isRegister()){
            t1_synth = (MachineRegister)t1;
        }else{
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        if(t2.isRegister()){
            t2_synth = (MachineRegister)t2;
        }else{
            // The destination is not loaded beforehand because the select overwrites it
            // completely. In the two-isel forms, the first isel writes it before the second one
            // reads it.
            t2_synth = MachineRegister.makeTempInt();
        }
        // After staging, all three operands are registers and the feature bit is unchanged. This
        // call therefore takes the single-isel path and recurses only one level.
        emit_g_icmovgt(qp0, qp1, t0_synth, t1_synth, t2_synth);
        // The store back to t2 has to follow the select, since only then does the temporary hold
        // the result.
        if(!t2.isRegister()){
            emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * This has the same structure as emit_g_icmovgt: a fallback without feature bit 1, a single
     * isel for all-register operands, and otherwise staging into temporaries plus one recursive
     * call.
     */
    @Override
    protected final void emit_g_icmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if((_cpuFeatureFlags & 1L)==0){
            if(t0.isMemory())t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 16, 0, false);
            if(t1.isMemory())t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 16, 0, false);
            if(t2.isMemory())t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 3, 16, 0, false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
            return;
        }
        if(((_cpuFeatureFlags & 1L) != 0) && t0.isRegister() && t1.isRegister() && t2.isRegister()){
            // isel tests a single condition bit for being set, so ge is written as lt with the
            // sources swapped: t2 gets t1 when lt is set and t0 otherwise.
            PowerPCInstructionSet.emit_isellt((MachineRegister)t2, (MachineRegister)t1, (MachineRegister)t0, qp0, this);
            return;
        }
        MachineRegister t0_synth, t1_synth, t2_synth;
        if(t0.isRegister()){
            t0_synth = (MachineRegister)t0;
        }else{
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        if(t1.isRegister()){
            t1_synth = (MachineRegister)t1;
        }else{
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        if(t2.isRegister()){
            t2_synth = (MachineRegister)t2;
        }else{
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_icmovge(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister()){
            emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * There is no feature check here. Memory operands are rewritten, and the call goes on to
     * emit_g_icmovlt with the same qp0 and qp1.
     */
    @Override
    protected final void emit_g_icmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if(t0.isMemory())t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 16, 0, false);
        if(t1.isMemory())t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 16, 0, false);
        if(t2.isMemory())t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 3, 16, 0, false);
        emit_g_icmovlt(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_icmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if(t0.isMemory())t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 16, 0, false);
        if(t1.isMemory())t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 16, 0, false);
        if(t2.isMemory())t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 3, 16, 0, false);
        emit_g_icmovle(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_icmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if(t0.isMemory())t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 16, 0, false);
        if(t1.isMemory())t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 16, 0, false);
        if(t2.isMemory())t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 3, 16, 0, false);
        emit_g_icmovgt(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_icmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if(t0.isMemory())t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 16, 0, false);
        if(t1.isMemory())t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 16, 0, false);
        if(t2.isMemory())t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 3, 16, 0, false);
        emit_g_icmovge(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_icmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if((_cpuFeatureFlags & 1L)==0){
            if(t0.isMemory())t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 16, 0, false);
            if(t1.isMemory())t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 16, 0, false);
            if(t2.isMemory())t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 3, 16, 0, false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
            return;
        }
        if(((_cpuFeatureFlags & 1L) != 0) && t0.isRegister() && t1.isRegister() && t2.isRegister()){
            // t2 gets t0 when eq is set and t1 otherwise. The unordered bit is not consulted, so
            // an unordered result picks t1.
            PowerPCInstructionSet.emit_iseleq((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, qp0, this);
            return;
        }
        MachineRegister t0_synth, t1_synth, t2_synth;
        if(t0.isRegister()){
            t0_synth = (MachineRegister)t0;
        }else{
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        if(t1.isRegister()){
            t1_synth = (MachineRegister)t1;
        }else{
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        if(t2.isRegister()){
            t2_synth = (MachineRegister)t2;
        }else{
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_icmoveq_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister()){
            emit_g_imove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_icmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        emit_g_icmoveq_notnan(qp0, qp1, t0, t1, t2);
    }

    /**
     * With isel available, this selects t0 when eq is clear, covering both the ne and the
     * unordered outcome.
     */
    @Override
    protected final void emit_g_icmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if((_cpuFeatureFlags & 1L)==0){
            if(t0.isMemory())t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 16, 0, false);
            if(t1.isMemory())t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 16, 0, false);
            if(t2.isMemory())t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 3, 16, 0, false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
            return;
        }
        if(((_cpuFeatureFlags & 1L) != 0) && t0.isRegister() && t1.isRegister() && t2.isRegister()){
            // Swapping the sources on eq gives t0 whenever eq is clear, so an unordered result
            // also picks t0.
            PowerPCInstructionSet.emit_iseleq((MachineRegister)t2, (MachineRegister)t1, (MachineRegister)t0, qp0, this);
            return;
        }
        MachineRegister t0_synth, t1_synth, t2_synth;
        if(t0.isRegister()){
            t0_synth = (MachineRegister)t0;
        }else{
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        if(t1.isRegister()){
            t1_synth = (MachineRegister)t1;
        }else{
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        if(t2.isRegister()){
            t2_synth = (MachineRegister)t2;
        }else{
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_icmovne_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister()){
            emit_g_imove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_icmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        emit_g_icmovne_ornan(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_icmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if((_cpuFeatureFlags & 1L)==0){
            if(t0.isMemory())t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 16, 0, false);
            if(t1.isMemory())t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 16, 0, false);
            if(t2.isMemory())t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 3, 16, 0, false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
            return;
        }
        if(((_cpuFeatureFlags & 1L) != 0) && t0.isRegister() && t1.isRegister() && t2.isRegister()){
            // Swapping the sources on lt gives t0 whenever lt is clear. An unordered result leaves
            // lt clear, so it also picks t0.
            PowerPCInstructionSet.emit_isellt((MachineRegister)t2, (MachineRegister)t1, (MachineRegister)t0, qp0, this);
            return;
        }
        MachineRegister t0_synth, t1_synth, t2_synth;
        if(t0.isRegister()){
            t0_synth = (MachineRegister)t0;
        }else{
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        if(t1.isRegister()){
            t1_synth = (MachineRegister)t1;
        }else{
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        if(t2.isRegister()){
            t2_synth = (MachineRegister)t2;
        }else{
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_icmovge_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister()){
            emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * This selects t0 when the result is gt or unordered, and t1 otherwise.
     */
    @Override
    protected final void emit_g_icmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if((_cpuFeatureFlags & 1L)==0){
            if(t0.isMemory())t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 16, 0, false);
            if(t1.isMemory())t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 16, 0, false);
            if(t2.isMemory())t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 3, 16, 0, false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
            return;
        }
        if(((_cpuFeatureFlags & 1L) != 0) && t0.isRegister() && t1.isRegister() && t2.isRegister()){
            PowerPCInstructionSet.emit_iselun((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, qp0, this);
            // The unordered select must come first. This second isel keeps t2 when gt is clear, so
            // t2 ends as t0 when gt or unordered is set and as t1 otherwise. Swapping the two
            // lines would let the unordered result overwrite the gt result.
            PowerPCInstructionSet.emit_iselgt((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t2, qp0, this);
            return;
        }
        MachineRegister t0_synth, t1_synth, t2_synth;
        if(t0.isRegister()){
            t0_synth = (MachineRegister)t0;
        }else{
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        if(t1.isRegister()){
            t1_synth = (MachineRegister)t1;
        }else{
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        if(t2.isRegister()){
            t2_synth = (MachineRegister)t2;
        }else{
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_icmovgt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister()){
            emit_g_imove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_icmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if((_cpuFeatureFlags & 1L)==0){
            if(t0.isMemory())t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 16, 0, false);
            if(t1.isMemory())t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 16, 0, false);
            if(t2.isMemory())t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 3, 16, 0, false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
            return;
        }
        if(((_cpuFeatureFlags & 1L) != 0) && t0.isRegister() && t1.isRegister() && t2.isRegister()){
            // Swapping the sources on gt gives t0 whenever gt is clear, which includes the
            // unordered case.
            PowerPCInstructionSet.emit_iselgt((MachineRegister)t2, (MachineRegister)t1, (MachineRegister)t0, qp0, this);
            return;
        }
        MachineRegister t0_synth, t1_synth, t2_synth;
        if(t0.isRegister()){
            t0_synth = (MachineRegister)t0;
        }else{
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        if(t1.isRegister()){
            t1_synth = (MachineRegister)t1;
        }else{
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        if(t2.isRegister()){
            t2_synth = (MachineRegister)t2;
        }else{
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_icmovle_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister()){
            emit_g_imove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_icmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if((_cpuFeatureFlags & 1L)==0){
            if(t0.isMemory())t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 16, 0, false);
            if(t1.isMemory())t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 16, 0, false);
            if(t2.isMemory())t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 3, 16, 0, false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
            return;
        }
        if(((_cpuFeatureFlags & 1L) != 0) && t0.isRegister() && t1.isRegister() && t2.isRegister()){
            PowerPCInstructionSet.emit_iselun((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, qp0, this);
            // This uses the same chaining as emit_g_icmovgt_ornan: t2 becomes t0 when lt or
            // unordered is set, else t1. The second isel reads t2, so the iselun line must stay
            // first.
            PowerPCInstructionSet.emit_isellt((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t2, qp0, this);
            return;
        }
        MachineRegister t0_synth, t1_synth, t2_synth;
        if(t0.isRegister()){
            t0_synth = (MachineRegister)t0;
        }else{
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        if(t1.isRegister()){
            t1_synth = (MachineRegister)t1;
        }else{
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        if(t2.isRegister()){
            t2_synth = (MachineRegister)t2;
        }else{
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_icmovlt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister()){
            emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * This selects t0 only for an ordered ge result. It needs two isel instructions, so t2 is
     * written twice.
     */
    @Override
    protected final void emit_g_icmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2){
        if((_cpuFeatureFlags & 1L)==0){
            if(t0.isMemory())t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 16, 0, false);
            if(t1.isMemory())t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 16, 0, false);
            if(t2.isMemory())t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 3, 16, 0, false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
            return;
        }
        if(((_cpuFeatureFlags & 1L) != 0) && t0.isRegister() && t1.isRegister() && t2.isRegister()){
            PowerPCInstructionSet.emit_iselun((MachineRegister)t2, (MachineRegister)t1, (MachineRegister)t0, qp0, this);
            // With t1 and t0 swapped in both selects, t2 becomes t1 when unordered or lt is set.
            // It becomes t0 only when both are clear, meaning an ordered ge result. The second
            // isel reads t2, so it must follow the iselun.
            PowerPCInstructionSet.emit_isellt((MachineRegister)t2, (MachineRegister)t1, (MachineRegister)t2, qp0, this);
            return;
        }
        MachineRegister t0_synth, t1_synth, t2_synth;
        if(t0.isRegister()){
            t0_synth = (MachineRegister)t0;
        }else{
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        if(t1.isRegister()){
            t1_synth = (MachineRegister)t1;
        }else{
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        if(t2.isRegister()){
            t2_synth = (MachineRegister)t2;
        }else{
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_icmovge_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister()){
            emit_g_imove(t2, t2_synth);
        }
    }

}
