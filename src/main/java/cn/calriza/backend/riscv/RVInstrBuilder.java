package cn.calriza.backend.riscv;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.immediate.FloatImmediate;
import cn.calriza.backend.operand.immediate.IntImmediate;
import cn.calriza.backend.operand.immediate.StackOffset;
import cn.calriza.backend.operand.register.FloatRegisterPool;
import cn.calriza.backend.operand.register.IntRegisterPool;
import cn.calriza.backend.operand.register.VIregister;
import cn.calriza.backend.operand.symbol.GlobalVar;
import cn.calriza.backend.operand.symbol.Label;
import cn.calriza.backend.riscv.rv64fd.RVfadd;
import cn.calriza.backend.riscv.rv64fd.RVfcmp;
import cn.calriza.backend.riscv.rv64fd.RVfcvt;
import cn.calriza.backend.riscv.rv64fd.RVfdiv;
import cn.calriza.backend.riscv.rv64fd.RVfmul;
import cn.calriza.backend.riscv.rv64fd.RVfneg;
import cn.calriza.backend.riscv.rv64fd.RVfsub;
import cn.calriza.backend.riscv.rv64i.RVadd;
import cn.calriza.backend.riscv.rv64i.RVbranch;
import cn.calriza.backend.riscv.rv64i.RVjump;
import cn.calriza.backend.riscv.rv64i.RVload;
import cn.calriza.backend.riscv.rv64i.RVsext;
import cn.calriza.backend.riscv.rv64i.RVstore;
import cn.calriza.backend.riscv.rv64i.RVsub;
import cn.calriza.backend.riscv.rv64i.RVxor;
import cn.calriza.backend.riscv.rv64m.RVdiv;
import cn.calriza.backend.riscv.rv64m.RVmul;
import cn.calriza.backend.riscv.rv64m.RVrem;
import cn.calriza.backend.riscv.rv64pseudo.RVcall;
import cn.calriza.backend.riscv.rv64pseudo.RVlg;
import cn.calriza.backend.riscv.rv64pseudo.RVli;
import cn.calriza.backend.riscv.rv64pseudo.RVmv;
import cn.calriza.backend.riscv.rv64pseudo.RVnop;
import cn.calriza.backend.riscv.rv64pseudo.RVret;
import cn.calriza.backend.riscv.rv64pseudo.RVsg;
import cn.calriza.backend.riscv.variants.Length;
import cn.calriza.backend.riscv.variants.Word;
import cn.calriza.ir.type.types.IRArrayType;
import cn.calriza.ir.type.types.IRTypeCategory;
import cn.calriza.ir.value.GlobalVariable;
import cn.calriza.ir.value.Value;
import cn.calriza.ir.value.initializer.constants.Constant;
import cn.calriza.ir.value.initializer.constants.FloatConstant;
import cn.calriza.ir.value.initializer.constants.IntConstant;
import cn.calriza.ir.value.user.instructions.IRAlloca;
import cn.calriza.ir.value.user.instructions.IRBinary;
import cn.calriza.ir.value.user.instructions.IRBr;
import cn.calriza.ir.value.user.instructions.IRCall;
import cn.calriza.ir.value.user.instructions.IRCompare;
import cn.calriza.ir.value.user.instructions.IRFneg;
import cn.calriza.ir.value.user.instructions.IRGetelementptr;
import cn.calriza.ir.value.user.instructions.IRLoad;
import cn.calriza.ir.value.user.instructions.IRRet;
import cn.calriza.ir.value.user.instructions.IRSitofp;
import cn.calriza.ir.value.user.instructions.IRStore;
import cn.calriza.ir.value.user.instructions.IRXor;
import cn.calriza.ir.value.user.instructions.IRZext;
import cn.calriza.ir.value.user.instructions.Instruction;

import java.util.LinkedList;
import java.util.Map;

public class RVInstrBuilder {
    private final IntRegisterPool intRegPool;
    private final FloatRegisterPool floatRegPool;
    private final RVFunction rvFunc;
    private final Map<GlobalVariable, GlobalVar> globalMap;

    public RVInstrBuilder(RVFunction rvFunc, Map<GlobalVariable, GlobalVar> globalMap) {
        this.rvFunc = rvFunc;
        this.intRegPool = IntRegisterPool.getInstance();
        this.floatRegPool = FloatRegisterPool.getInstance();
        this.globalMap = globalMap;
    }


    // 主方法
    public LinkedList<RVInstruction> buildRVInstruction(Instruction irInstruction) {
        LinkedList<RVInstruction> list;
        switch (irInstruction.getInsType()) {
            case RET:
                list = buildRET((IRRet) irInstruction);
                break;
            case ALLOCA:
                list = buildALLOCA((IRAlloca) irInstruction);
                break;
            case GETELEMENTPTR:
                list = buildGETELEMENTPTR((IRGetelementptr) irInstruction);
                break;
            case LOAD:
                list = buildLOAD((IRLoad) irInstruction);
                break;
            case STORE:
                list = buildSTORE((IRStore) irInstruction);
                break;
            case CALL:
                list = buildCALL((IRCall) irInstruction);
                break;
            case BR:
                list = buildBR((IRBr) irInstruction);
                break;
            case INTADD, INTSUB, INTMUL, INTDIV, FLOATADD, FLOATSUB, FLOATMUL, FLOATDIV, MOD:
                list = buildBinary((IRBinary) irInstruction);
                break;
            case XOR:
                list = buildXOR((IRXor) irInstruction);
                break;
            case ZEXT:
                list = buildZEXT((IRZext) irInstruction);
                break;
            case FLOATNEG:
                list = buildFneg((IRFneg) irInstruction);
                break;
            case FPTOSI, SITOFP:
                list = buildCONVERT(irInstruction);
                break;
            case INTLT, FLOATLT, INTGT, FLOATGT, INTEQ, FLOATEQ, INTNE, FLOATNE,
                    INTLE, FLOATLE, INTGE, FLOATGE:
                list = buildCMP((IRCompare) irInstruction);
                break;
            default:
                // Instruction kinds without a case here lower to a single nop.
                list = buildDefault();
        }
        return list;
    }

    private LinkedList<RVInstruction> buildRET(IRRet irRet) {
        LinkedList<RVInstruction> rvRet = new LinkedList<>();
        Value retValue = irRet.getRtn();
        switch (retValue.getType().getCategory()) {
            case INT -> {
                // An integer return value goes into x10 (a0): constants are loaded there directly,
                // and other values are moved from their register.
                if (retValue instanceof IntConstant) {
                    rvRet.addAll(loadInt(intRegPool.getReg(10), (IntConstant) retValue));
                } else {
                    rvRet.add(new RVmv(intRegPool.getReg(10), (Register) rvFunc.findOp(retValue)));
                }
            }
            case FLOAT -> {
                // A float return value goes into float register 10 (fa0).
                if (retValue instanceof FloatConstant) {
                    rvRet.addAll(loadFloat(floatRegPool.getReg(10), (FloatConstant) retValue));
                } else {
                    rvRet.add(new RVmv(floatRegPool.getReg(10), (Register) rvFunc.findOp(retValue)));
                }
            }
            case ARRAY -> {
//         TODO :RETURN ARRAY
                System.out.println("return array happen");
            }
        }
        // ret is appended in every case, including the array case, which emits no value move.
        rvRet.add(new RVret());
        return rvRet;
    }

    private LinkedList<RVInstruction> buildALLOCA(IRAlloca irAlloca) {
        LinkedList<RVInstruction> rvAlloca = new LinkedList<>();
        if (irAlloca.getPointedType().getCategory() == IRTypeCategory.ARRAY) {
            int size = ((IRArrayType) irAlloca.getPointedType()).getTotalLength();
            rvFunc.addLocalVariable(irAlloca, size * 4);
            // The slot offset is read back from rvFunc after addLocalVariable, so the registration
            // must come before this lookup.
            int offset = ((StackOffset) rvFunc.findOp(irAlloca)).getOffset();
            // Every element of a local array is zeroed with a word store of x0 relative to x8, one
            // store per 4-byte element. A 2x3 array gives 6 stores at offset, offset+4, ...,
            // offset+20.
            for (int i = 0; i < size; i++) {
                rvAlloca.add(new RVstore(intRegPool.getReg(0), intRegPool.getReg(8), new StackOffset(offset + i * 4), Length.WORD));
            }
        } else {
            rvFunc.addLocalVariable(irAlloca, 4);

        }
        return rvAlloca;
    }

    private LinkedList<RVInstruction> buildLOAD(IRLoad irLoad) {
        LinkedList<RVInstruction> rvLoad = new LinkedList<>();
        Value address = irLoad.getAddress();
        Register reg;
        if (irLoad.getType().getCategory() == IRTypeCategory.INT) {
            reg = rvFunc.createVIRegister(irLoad);
        } else {
            reg = rvFunc.createVFRegister(irLoad);
        }
        if (address instanceof GlobalVariable) {
            VIregister tempReg = rvFunc.createVIRegister();
            // A global is reached in two steps: its address is put in a temporary register, and
            // then the value is read through that register.
            rvLoad.add(new RVlg(tempReg, globalMap.get((GlobalVariable) address)));
            rvLoad.add(new RVlg(reg, tempReg, globalMap.get((GlobalVariable) address)));
        } else if (address instanceof IRAlloca || address instanceof IRGetelementptr) {
            // Locals and GEP results are addressed as stack offsets from x8.
            rvLoad.add(new RVload(reg, intRegPool.getReg(8), (StackOffset) rvFunc.findOp(address)));
        } else {
            System.out.println("other condition in" + irLoad);
        }
        return rvLoad;
    }

    private LinkedList<RVInstruction> buildSTORE(IRStore irStore) {
        LinkedList<RVInstruction> rvStore = new LinkedList<>();
        Value operand = irStore.getOp();              // 被存储的值
        Value address = irStore.getAddress();         // 存储位置
        if (operand instanceof IntConstant) {
            rvStore.addAll(loadInt(rvFunc.createVIRegister(operand), (IntConstant) operand));
        } else if (operand instanceof FloatConstant) {
            rvStore.addAll(loadFloat(rvFunc.createVFRegister(operand), (FloatConstant) operand));
        }
        if (address instanceof GlobalVariable) {
            VIregister tempReg = rvFunc.createVIRegister();
            rvStore.add(new RVlg(tempReg, globalMap.get((GlobalVariable) address)));
            rvStore.add(new RVsg((Register) rvFunc.findOp(operand), tempReg, globalMap.get((GlobalVariable) address)));
        } else {
            // A StackOffset operand is only recorded as the value of address here; no copy is
            // emitted for it.
            if (rvFunc.findOp(operand) instanceof StackOffset) {
                rvFunc.addValue(address, rvFunc.findOp(operand));
            }
            // An IntImmediate operand is treated as a stack offset. It is loaded relative to x8
            // into a fresh register before the store, which then reads from that register.
            if (rvFunc.findOp(operand) instanceof IntImmediate) {
                int offset = ((IntImmediate) rvFunc.findOp(operand)).getValue();
                rvStore.add(new RVload(rvFunc.createVreg(operand), intRegPool.getReg(8), new StackOffset(offset)));
            }
            rvStore.add(new RVstore((Register) rvFunc.findOp(operand), intRegPool.getReg(8), (StackOffset) rvFunc.findOp(address)));
        }
        return rvStore;
    }

    private LinkedList<RVInstruction> buildCALL(IRCall irCall) {
        LinkedList<RVInstruction> rvCall = new LinkedList<>();
        // INT类型函数调用
        int intOpNum = irCall.getFunc().getIntParams().size();
        if (intOpNum > 8) {
            for (int i = 8; i < intOpNum; i++) {
                Value operand = irCall.getOperand(i);
                if (operand instanceof IntConstant) {
                    rvCall.addAll(loadInt(rvFunc.createVIRegister(operand), (IntConstant) operand));
                }
                // Integer arguments past the eighth go to memory relative to x2 as doublewords.
                // Index i maps to offset 4*(i-9), so the ninth argument (i=8) lands at -4.
                rvCall.add(new RVstore((Register) rvFunc.findOp(operand), intRegPool.getReg(2),
                        new StackOffset(4 * (i - 9)), Length.DOUBLEWORD));
            }
        }
        // INT 复制到a0-a7
        for (int i = 0; i < Math.min(intOpNum, 8); i++) {
            Value operand = irCall.getOperand(i);
            if (operand instanceof IntConstant) {
                rvCall.addAll(loadInt(intRegPool.getReg(10 + i), (IntConstant) operand));
            } else {
                rvCall.add(new RVmv(intRegPool.getReg(10 + i), (Register) rvFunc.findOp(operand)));
            }
        }

        // Float类型函数调用
        int floatOpNum = irCall.getFunc().getFloatParams().size();
        if (floatOpNum > 8) {
            for (int i = 8; i < floatOpNum; i++) {
                // Float operands are read with the same getOperand(i) indices that the integer
                // loop uses.
                Value operand = irCall.getOperand(i);
                if (operand instanceof FloatConstant) {
                    rvCall.addAll(loadFloat(rvFunc.createVIRegister(operand), (FloatConstant) operand));
                }
                rvCall.add(new RVstore((Register) rvFunc.findOp(operand), intRegPool.getReg(2),
                        new StackOffset(4 * (i - 9)), Length.DOUBLEWORD));
            }
        }
        // Float 复制到fa0-fa7
        for (int i = 0; i < Math.min(floatOpNum, 8); i++) {
            Value operand = irCall.getOperand(i);
            if (operand instanceof FloatConstant) {
                rvCall.addAll(loadFloat(floatRegPool.getReg(10 + i), (FloatConstant) operand));
            } else {
                rvCall.add(new RVmv(floatRegPool.getReg(10 + i), (Register) rvFunc.findOp(operand)));
            }
        }

        rvCall.add(new RVcall(new Label(irCall.getFunc().getName()), irCall.getFunc().getType().getParameters())); // 生成调用指令

        // The result is bound to the return register, x10 or float register 10, instead of a fresh
        // register. Later uses read it from there directly.
        if (irCall.getType().getCategory() == IRTypeCategory.INT) {
            rvFunc.addValue(irCall, intRegPool.getReg(10));
        } else if (irCall.getType().getCategory() == IRTypeCategory.FLOAT) {
            rvFunc.addValue(irCall, floatRegPool.getReg(10));
        } else {
            System.out.println("Other condition in: " + irCall);
        }
        return rvCall;
    }

    private LinkedList<RVInstruction> buildBinary(IRBinary irBinary) {
        LinkedList<RVInstruction> rvBinary = new LinkedList<>();
        Value operand1 = irBinary.getOperand1();
        Value operand2 = irBinary.getOperand2();

        // 如果有常量，先load
        if (operand1 instanceof Constant) {
            rvBinary.addAll(loadConst(rvFunc.createVreg(operand1), (Constant) operand1));
        }
        if (operand2 instanceof Constant) {
            rvBinary.addAll(loadConst(rvFunc.createVreg(operand2), (Constant) operand2));
        }

        switch (irBinary.getInsType()) {
            case INTADD -> {
                // INTADD uses the WORD variant, so the addition is 32-bit, unlike the full-width
                // register in the other cases.
                rvBinary.add(new RVadd(rvFunc.createVreg(irBinary), rvFunc.findOp(operand1), rvFunc.findOp(operand2), Word.WORD));
            }
            case INTSUB -> {
                rvBinary.add(new RVsub(rvFunc.createVreg(irBinary), (Register) rvFunc.findOp(operand1), (Register) rvFunc.findOp(operand2)));
            }
            case INTMUL -> {
                rvBinary.add(new RVmul(rvFunc.createVreg(irBinary), (Register) rvFunc.findOp(operand1), (Register) rvFunc.findOp(operand2)));
            }
            case INTDIV -> {
                rvBinary.add(new RVdiv(rvFunc.createVreg(irBinary), (Register) rvFunc.findOp(operand1), (Register) rvFunc.findOp(operand2)));
            }
            case FLOATADD -> {
                rvBinary.add(new RVfadd(rvFunc.createVreg(irBinary), (Register) rvFunc.findOp(operand1), (Register) rvFunc.findOp(operand2)));
            }
            case FLOATSUB -> {
                rvBinary.add(new RVfsub(rvFunc.createVreg(irBinary), (Register) rvFunc.findOp(operand1), (Register) rvFunc.findOp(operand2)));
            }
            case FLOATMUL -> {
                rvBinary.add(new RVfmul(rvFunc.createVreg(irBinary), (Register) rvFunc.findOp(operand1), (Register) rvFunc.findOp(operand2)));
            }
            case FLOATDIV -> {
                rvBinary.add(new RVfdiv(rvFunc.createVreg(irBinary), (Register) rvFunc.findOp(operand1), (Register) rvFunc.findOp(operand2)));
            }
            case MOD -> {
                rvBinary.add(new RVrem(rvFunc.createVreg(irBinary), (Register) rvFunc.findOp(operand1), (Register) rvFunc.findOp(operand2)));
            }
        }
        return rvBinary;
    }

    private LinkedList<RVInstruction> buildGETELEMENTPTR(IRGetelementptr irGetelementptr) {
        Value pointer = irGetelementptr.getPointer();
        int size = irGetelementptr.getOperandNum() - 1;
        int indexOffset = 0;
        // The loop starts at 1 and stops before getOperandNum()-1, so the last operand is never
        // folded into the offset. Each index must be an IntConstant; any other index value makes
        // the cast fail.
        for (int i = 1; i < size; i++) {
            IRArrayType arrayType = (IRArrayType) IRGetelementptr.getPointedType(pointer, i);
            int index = ((IntConstant) irGetelementptr.getOperand(i)).getValue();
            int length = arrayType.getRemainLength();
            // Each index is scaled by the remaining length of its dimension times 4 bytes.
            // Example: for int[3][4], index 2 at the first level adds 4*2*4 = 32.
            indexOffset += length * index * 4;
        }
        int offset = indexOffset;
        // No instruction is emitted; the element's stack offset is recorded so later loads and
        // stores can address it directly relative to x8.
        rvFunc.addValue(irGetelementptr, new StackOffset(offset));
        return new LinkedList<>();
    }

    private LinkedList<RVInstruction> buildCMP(IRCompare irCompare) {
        LinkedList<RVInstruction> rvCmp = new LinkedList<>();
        Value op1 = irCompare.getOperand1();
        Value op2 = irCompare.getOperand2();

        // 处理常数
        if (op1 instanceof Constant) {
            rvCmp.addAll(loadConst(rvFunc.createVreg(op1), (Constant) op1));
        }
        if (op2 instanceof Constant) {
            rvCmp.addAll(loadConst(rvFunc.createVreg(op2), (Constant) op2));
        }

        switch (irCompare.getInsType()) {
            // Integer comparisons only sign-extend their non-constant operands into new virtual
            // registers. No result value is produced here; buildBR emits the actual branch from
            // the operands.
            case INTLT, INTGT, INTEQ, INTNE, INTLE, INTGE -> {
                if (!(op1 instanceof Constant)) {
                    Register rs = (Register) rvFunc.findOp(op1);
                    Register rd = rvFunc.createVIRegister(op1);
                    rvCmp.add(new RVsext(rd, rs));
                }
                if (!(op2 instanceof Constant)) {
                    Register rs = (Register) rvFunc.findOp(op2);
                    Register rd = rvFunc.createVIRegister(op2);
                    rvCmp.add(new RVsext(rd, rs));
                }
            }
            case FLOATLT, FLOATGT, FLOATEQ, FLOATNE, FLOATLE, FLOATGE -> {
                // A float comparison writes its 0/1 result into an integer virtual register that
                // belongs to irCompare, and buildBR branches on that value.
                rvCmp.add(new RVfcmp(rvFunc.createVIRegister(irCompare), (Register) rvFunc.findOp(op1), (Register) rvFunc.findOp(op2), irCompare.getInsType()));
            }
        }
        return rvCmp;
    }

    private LinkedList<RVInstruction> buildBR(IRBr irBr) {
        LinkedList<RVInstruction> rvBr = new LinkedList<>();
        if (!irBr.isConditional()) {
            rvBr.add(new RVjump((Label) rvFunc.findOp(irBr.getOperand(0))));
        } else {
            Value condition = irBr.getJudge();
            Label trueLabel = ((Label) rvFunc.findOp(irBr.getOperand(0)));
            Label falseLabel = ((Label) rvFunc.findOp(irBr.getOperand(1)));
            // The compare is fused into a branch on the original operands. Each case jumps to
            // trueLabel, and the jump after the switch falls through to falseLabel.
            if (condition instanceof IRCompare) {
                Value operand1 = ((IRCompare) condition).getOperand1();
                Value operand2 = ((IRCompare) condition).getOperand2();
                switch (((IRCompare) condition).getInsType()) {
                    case INTLT -> {
                        rvBr.add(new RVbranch((Register) rvFunc.findOp(operand1), (Register) rvFunc.findOp(operand2),
                                trueLabel, RVbranch.BranchType.blt));
                    }
                    case FLOATLT, FLOATGT, FLOATEQ, FLOATNE, FLOATLE, FLOATGE -> {
                        // For float compares, the branch to trueLabel is taken when the compare
                        // result equals x0, that is when it is 0.
                        rvBr.add(new RVbranch((Register) rvFunc.findOp(condition), intRegPool.getReg(0), trueLabel,
                                RVbranch.BranchType.beq));
                    }
                    case INTGT -> {
                        // Greater-than swaps the operands and uses blt: a > b is tested as b < a.
                        rvBr.add(new RVbranch((Register) rvFunc.findOp(operand2), (Register) rvFunc.findOp(operand1),
                                trueLabel, RVbranch.BranchType.blt));
                    }
                    case INTEQ -> {
                        rvBr.add(new RVbranch((Register) rvFunc.findOp(operand1), (Register) rvFunc.findOp(operand2),
                                trueLabel, RVbranch.BranchType.beq));
                    }
                    case INTNE -> {
                        rvBr.add(new RVbranch((Register) rvFunc.findOp(operand1), (Register) rvFunc.findOp(operand2),
                                trueLabel, RVbranch.BranchType.bne));
                    }
                    case INTLE -> {
                        // Less-or-equal swaps the operands and uses bge: a <= b is tested as b >=
                        // a.
                        rvBr.add(new RVbranch((Register) rvFunc.findOp(operand2), (Register) rvFunc.findOp(operand1),
                                trueLabel, RVbranch.BranchType.bge));
                    }
                    case INTGE -> {
                        rvBr.add(new RVbranch((Register) rvFunc.findOp(operand1), (Register) rvFunc.findOp(operand2),
                                trueLabel, RVbranch.BranchType.bge));
                    }
                }
                rvBr.add(new RVjump(falseLabel));
            } else if (condition instanceof IntConstant) {
                // A constant condition is resolved here into a single unconditional jump, and no
                // branch is emitted. Zero selects falseLabel.
                if (((IntConstant) condition).getValue() == 0) {
                    rvBr.add(new RVjump(falseLabel));
                } else {
                    rvBr.add(new RVjump(trueLabel));
                }
            } else {
                // Any other condition is taken as an integer value, and a nonzero value goes to
                // trueLabel.
                rvBr.add(new RVbranch((Register) rvFunc.findOp(condition), intRegPool.getReg(0),
                        trueLabel, RVbranch.BranchType.bne));
                rvBr.add(new RVjump(falseLabel));
            }
        }
        return rvBr;
    }

    private LinkedList<RVInstruction> buildFneg(IRFneg irFneg) {
        LinkedList<RVInstruction> rvFneg = new LinkedList<>();
        // The negation writes into its own source register and creates no register for irFneg.
        rvFneg.add(new RVfneg((Register) rvFunc.findOp(irFneg.getOperand(0)), (Register) rvFunc.findOp(irFneg.getOperand(0))));
        return rvFneg;
    }

    private LinkedList<RVInstruction> buildXOR(IRXor irXor) {
        LinkedList<RVInstruction> rvXor = new LinkedList<>();
        rvXor.add(new RVxor(rvFunc.createVIRegister(irXor), (Register) rvFunc.findOp(irXor.getOperand(0)),
                (Register) rvFunc.findOp(irXor.getOperand(1))));
        return rvXor;
    }

    private LinkedList<RVInstruction> buildZEXT(IRZext irZext) {
        LinkedList<RVInstruction> rvZext = new LinkedList<>();
        // The extension is done in place with sext on the operand's register, and no register is
        // created for irZext.
        rvZext.add(new RVsext((Register) rvFunc.findOp(irZext.getOperand(0)), (Register) rvFunc.findOp(irZext.getOperand(0))));
        return rvZext;
    }

    private LinkedList<RVInstruction> buildCONVERT(Instruction irConvert) {
        LinkedList<RVInstruction> rvConvert = new LinkedList<>();
        if (irConvert instanceof IRSitofp) {
            // sitofp writes into a new float virtual register. Any other conversion, fptosi here,
            // writes into a new integer virtual register.
            rvConvert.add(new RVfcvt(rvFunc.createVFRegister(irConvert),
                    (Register) rvFunc.findOp(irConvert.getOperand(0))));
        } else {
            rvConvert.add(new RVfcvt(rvFunc.createVIRegister(irConvert),
                    (Register) rvFunc.findOp(irConvert.getOperand(0))));
        }
        return rvConvert;
    }

    private LinkedList<RVInstruction> buildDefault() {
        LinkedList<RVInstruction> nop = new LinkedList<>();
        nop.add(new RVnop());
        return nop;
    }


    // Aux methods...
    private LinkedList<RVInstruction> loadInt(Register rd, IntConstant intConstant) {
        LinkedList<RVInstruction> loadIntList = new LinkedList<>();
        int value = intConstant.getValue();
        // Constants in [-2048, 2047] fit a signed 12-bit immediate, so a single li is emitted;
        // anything outside takes the two-step path below.
        if (value <= 2047 && value >= -2048) {
            loadIntList.add(new RVli(rd, new IntImmediate(value)));
        } else {
            // The value is split into a multiple of 4096 plus the Java remainder, which keeps the
            // sign of value. Example: 5000 becomes li 4096 then add 904; -5000 becomes li -4096
            // then add -904.
            loadIntList.add(new RVli(rd, new IntImmediate(value - (value % 4096))));
            loadIntList.add(new RVadd(rd, rd, new IntImmediate(value % 4096)));
        }
        return loadIntList;
    }

    private LinkedList<RVInstruction> loadFloat(Register rd, FloatConstant floatConstant) {
        LinkedList<RVInstruction> loadFloatList = new LinkedList<>();
        // A float constant is first materialised in a temporary integer register. The second li
        // then moves it into rd.
        VIregister tempReg = rvFunc.createVIRegister();
        FloatImmediate floatImmediate = new FloatImmediate(floatConstant.getValue());
        loadFloatList.add(new RVli(tempReg, floatImmediate));
        loadFloatList.add(new RVli(rd, tempReg, floatImmediate));
        return loadFloatList;
    }

    private LinkedList<RVInstruction> loadConst(Register rd, Constant constant) {
        if (constant instanceof IntConstant) {
            return loadInt(rd, ((IntConstant) constant));
        } else if (constant instanceof FloatConstant) {
            return loadFloat(rd, ((FloatConstant) constant));
        }
        // Reached only for a Constant that is neither an int nor a float.
        throw new RuntimeException("String literal");
    }
}
