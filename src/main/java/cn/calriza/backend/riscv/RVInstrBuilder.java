/*
 * Translates one IR instruction at a time into a list of RISC-V instructions for the function
 * being built, working mostly with virtual registers. buildRVInstruction picks a builder by
 * instruction type, and each builder asks rvFunc for the operand already bound to an IR value
 * (findOp) or binds a new virtual register to it (createVreg and its variants). Later builders
 * depend on those bindings, so the IR must be fed in an order where each value is built before it
 * is used. Locals live at offsets from x8, globals are reached through globalMap, and constants
 * are put into registers by the helpers at the end.
 */
package cn.calriza.backend.riscv;

import cn.calriza.backend.operand.Operand;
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
import cn.calriza.backend.riscv.rv64i.RVcompare;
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
import cn.calriza.backend.riscv.rv64pseudo.RVla;
import cn.calriza.backend.riscv.rv64pseudo.RVlg;
import cn.calriza.backend.riscv.rv64pseudo.RVli;
import cn.calriza.backend.riscv.rv64pseudo.RVmv;
import cn.calriza.backend.riscv.rv64pseudo.RVnop;
import cn.calriza.backend.riscv.rv64pseudo.RVret;
import cn.calriza.backend.riscv.rv64pseudo.RVsg;
import cn.calriza.backend.riscv.variants.Length;
import cn.calriza.backend.riscv.variants.Unsigned;
import cn.calriza.backend.riscv.variants.Word;
import cn.calriza.ir.type.Type;
import cn.calriza.ir.type.types.IRArrayType;
import cn.calriza.ir.type.types.IRTypeCategory;
import cn.calriza.ir.value.GlobalVariable;
import cn.calriza.ir.value.Value;
import cn.calriza.ir.value.initializer.constants.Constant;
import cn.calriza.ir.value.initializer.constants.FloatConstant;
import cn.calriza.ir.value.initializer.constants.IntConstant;
import cn.calriza.ir.value.initializer.constants.StringLiteral;
import cn.calriza.ir.value.user.instructions.IRAlloca;
import cn.calriza.ir.value.user.instructions.IRBinary;
import cn.calriza.ir.value.user.instructions.IRBr;
import cn.calriza.ir.value.user.instructions.IRCall;
import cn.calriza.ir.value.user.instructions.IRCompare;
import cn.calriza.ir.value.user.instructions.IRFneg;
import cn.calriza.ir.value.user.instructions.IRGetelementptr;
import cn.calriza.ir.value.user.instructions.IRInstructionType;
import cn.calriza.ir.value.user.instructions.IRLoad;
import cn.calriza.ir.value.user.instructions.IRRet;
import cn.calriza.ir.value.user.instructions.IRSitofp;
import cn.calriza.ir.value.user.instructions.IRStore;
import cn.calriza.ir.value.user.instructions.IRXor;
import cn.calriza.ir.value.user.instructions.IRZext;
import cn.calriza.ir.value.user.instructions.Instruction;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own across calls beyond the four references below; every mapping from IR
 * values to operands lives in rvFunc.
 */
public class RVInstrBuilder {
    /**
     * Shared singleton pool: getReg(n) gives physical integer register xn, used here for x0, sp
     * (2), s0 (8) and a0 (10).
     */
    private final IntRegisterPool intRegPool;
    /**
     * Shared singleton pool of physical float registers; float register 10 carries float arguments
     * and results.
     */
    private final FloatRegisterPool floatRegPool;
    /**
     * Function under construction; it owns the value-to-operand map that findOp reads and the
     * createVreg family writes, and it lays out local stack slots.
     */
    private final RVFunction rvFunc;
    /**
     * Maps each IR global to the backend symbol used when loading, storing or taking its address.
     */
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
        // Each case casts to the IR class matching the type tag, so a tag and its class must
        // agree. Any type not listed ends up as a single nop.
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
                list = buildDefault();
        }
        return list;
    }

    /**
     * Places the return value in register 10 of its class, then returns. A constant is loaded
     * there directly, any other value is copied from its register, and categories other than INT,
     * FLOAT and ARRAY add no move before the ret.
     */
    private LinkedList<RVInstruction> buildRET(IRRet irRet) {
        LinkedList<RVInstruction> rvRet = new LinkedList<>();
        Value retValue = irRet.getRtn();
        switch (retValue.getType().getCategory()) {
            case INT -> {
                if (retValue instanceof IntConstant) {
                    rvRet.addAll(loadInt(intRegPool.getReg(10), (IntConstant) retValue));
                } else {
                    rvRet.add(new RVmv(intRegPool.getReg(10), (Register) rvFunc.findOp(retValue)));
                }
            }
            case FLOAT -> {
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
        rvRet.add(new RVret());
        return rvRet;
    }

    /**
     * Reserves a stack slot for the alloca and binds it, through addLocalVariable, to a
     * StackOffset that later loads, stores and GEPs use.
     */
    private LinkedList<RVInstruction> buildALLOCA(IRAlloca irAlloca) {
        LinkedList<RVInstruction> rvAlloca = new LinkedList<>();
        // Only an array of non-zero length gets full storage. Its elements are all 4 bytes, so the
        // size is the total element count times 4.
        if (irAlloca.getPointedType().getCategory() == IRTypeCategory.ARRAY && ((IRArrayType) irAlloca.getPointedType()).getLength() != 0) {
            int size = ((IRArrayType) irAlloca.getPointedType()).getTotalLength();
            rvFunc.addLocalVariable(irAlloca, size * 4);
            // The offset is read back from rvFunc after addLocalVariable, which is what sets it.
            int offset = ((StackOffset) rvFunc.findOp(irAlloca)).getOffset();
            // Zeroes the array one word at a time from x0 into s0 + offset + 4i. For example, [2 x
            // [3 x i32]] has 6 elements, so it takes 24 bytes and 6 stores.
            for (int i = 0; i < size; i++) {
                rvAlloca.add(new RVstore(intRegPool.getReg(0), intRegPool.getReg(8), new StackOffset(offset + i * 4), Length.WORD));
            }
        } else {
            // An array parameter's slot holds a pointer: 8 bytes.
            rvFunc.addLocalVariable(irAlloca, irAlloca.getPointedType().getCategory() == IRTypeCategory.ARRAY ? 8 : 4);

        }
        return rvAlloca;
    }

    /**
     * Binds a new virtual register to the loaded value and fills it from a global, a stack slot or
     * a register-held address.
     */
    private LinkedList<RVInstruction> buildLOAD(IRLoad irLoad) {
        LinkedList<RVInstruction> rvLoad = new LinkedList<>();
        Value address = irLoad.getAddress();
        Register reg = rvFunc.createVreg(irLoad);
        if (address instanceof GlobalVariable) {
            // A global is read in two RVlg steps through a temporary virtual register, both taking
            // the global's backend symbol from globalMap.
            VIregister tempReg = rvFunc.createVIRegister();
            rvLoad.add(new RVlg(tempReg, globalMap.get(address)));
            rvLoad.add(new RVlg(reg, tempReg, globalMap.get(address)));
        } else {
            // Locals and constant elements of local arrays are stack offsets from x8; other
            // element addresses are in a register.
            Operand addr = rvFunc.findOp(address);
            // baseOf and offsetOf turn a StackOffset into (x8, offset) and a register into
            // (register, 0). lengthOf picks a word for int and float and a doubleword for
            // pointers.
            rvLoad.add(new RVload(reg, baseOf(addr), offsetOf(addr), lengthOf(irLoad.getType()), Unsigned.BLANK));
        }
        return rvLoad;
    }

    /**
     * A constant operand is first loaded into a new register bound to it, so findOp(operand) below
     * always yields a register or an offset.
     */
    private LinkedList<RVInstruction> buildSTORE(IRStore irStore) {
        LinkedList<RVInstruction> rvStore = new LinkedList<>();
        Value operand = irStore.getOp();              // 被存储的值
        Value address = irStore.getAddress();         // 存储位置
        if (operand instanceof IntConstant) {
            rvStore.addAll(loadInt(rvFunc.createVIRegister(operand), (IntConstant) operand));
        } else if (operand instanceof FloatConstant) {
            rvStore.addAll(loadFloat(rvFunc.createVFRegister(operand), (FloatConstant) operand));
        }
        // Stores to a global reach it through a temporary and RVsg, mirroring buildLOAD.
        if (address instanceof GlobalVariable) {
            VIregister tempReg = rvFunc.createVIRegister();
            rvStore.add(new RVlg(tempReg, globalMap.get(address)));
            rvStore.add(new RVsg((Register) rvFunc.findOp(operand), tempReg, globalMap.get(address)));
        } else {
            // When the stored value is itself a stack offset (a local array's address), no store
            // is emitted. The destination slot is bound to that same offset, and later users of
            // the slot see the array directly.
            if (rvFunc.findOp(operand) instanceof StackOffset) {
                rvFunc.addValue(address, rvFunc.findOp(operand));
                return rvStore;
            }
            // An operand bound to an IntImmediate is read as an s0-relative offset. The value
            // there is loaded into a fresh register bound to the operand, so the store below can
            // cast findOp(operand) to Register.
            if (rvFunc.findOp(operand) instanceof IntImmediate) {
                int offset = ((IntImmediate) rvFunc.findOp(operand)).getValue();
                rvStore.add(new RVload(rvFunc.createVreg(operand), intRegPool.getReg(8), new StackOffset(offset), lengthOf(operand.getType()), Unsigned.BLANK));
            }
            Operand addr = rvFunc.findOp(address);
            rvStore.add(new RVstore((Register) rvFunc.findOp(operand), baseOf(addr), offsetOf(addr), lengthOf(operand.getType())));
        }
        return rvStore;
    }

    /**
     * Lowers a call in a fixed order: lower sp, write stack arguments, fill argument registers,
     * call, restore sp, copy out the result.
     */
    private LinkedList<RVInstruction> buildCALL(IRCall irCall) {
        LinkedList<RVInstruction> rvCall = new LinkedList<>();
        LinkedList<RVInstruction> stackStores = new LinkedList<>();
        LinkedList<RVInstruction> moves = new LinkedList<>();
        Register sp = intRegPool.getReg(2);
        // In operand order, the k-th integer-class argument (int or pointer) goes to a_k and the
        // k-th float to fa_k. The rest are stored in order in 8-byte slots from sp up, in room
        // set aside below sp for the call; the callee reads them from its s0
        // (RVFunction.initParams).
        int intNum = 0, floatNum = 0, stackNum = 0;
        // intNum and floatNum count separately, so integer and float arguments fill their own
        // eight registers each. An int after three floats still goes to a0 if it is the first int.
        for (int i = 0; i < irCall.getOperandNum(); i++) {
            Value operand = irCall.getOperand(i);
            Operand op = rvFunc.findOp(operand);
            boolean isFloat = operand.getType().getCategory() == IRTypeCategory.FLOAT;
            int k = isFloat ? floatNum++ : intNum++;
            if (k < 8) {
                moves.addAll(loadArg(isFloat ? floatRegPool.getReg(10 + k) : intRegPool.getReg(10 + k), operand, op));
            } else {
                Register reg;
                // A stack argument that is a constant or a local array's offset is first built in
                // a new temporary. One already in a register is stored from that register.
                if (operand instanceof Constant || op instanceof StackOffset) {
                    reg = isFloat ? rvFunc.createVFRegister(operand) : rvFunc.createVIRegister();
                    stackStores.addAll(loadArg(reg, operand, op));
                } else {
                    reg = (Register) op;
                }
                // Each stack argument takes a full 8-byte slot at sp + 8 * position, whatever its
                // type.
                stackStores.add(new RVstore(reg, sp, new StackOffset(8 * stackNum++), Length.DOUBLEWORD));
            }
        }
        // Rounds the argument area up to a multiple of 16. For example, 3 stack arguments need 24
        // bytes, and (24 + 15) / 16 * 16 = 32.
        int stackSize = (8 * stackNum + 15) / 16 * 16;
        if (stackSize != 0) {
            // sp is lowered before the stack stores, because their offsets count from the lowered
            // sp.
            rvCall.add(new RVadd(sp, sp, new IntImmediate(-stackSize)));
        }
        rvCall.addAll(stackStores);
        // Argument registers are filled after the stack stores and right before the call, so
        // nothing emitted here overwrites them in between.
        rvCall.addAll(moves);

        rvCall.add(new RVcall(new Label(irCall.getFunc().getName()), irCall.getFunc().getType().getParameters())); // 生成调用指令
        if (stackSize != 0) {
            // Restores sp by the same amount it was lowered, so the caller's frame offsets hold
            // again after the call.
            rvCall.add(new RVadd(sp, sp, new IntImmediate(stackSize)));
        }

        // The result is copied out of x10 or float register 10 at once, before the next call's
        // arguments overwrite it.
        if (irCall.getType().getCategory() == IRTypeCategory.INT) {
            // createVreg binds the call's result to a new register, which later users of the call
            // find through findOp.
            rvCall.add(new RVmv(rvFunc.createVreg(irCall), intRegPool.getReg(10)));
        } else if (irCall.getType().getCategory() == IRTypeCategory.FLOAT) {
            rvCall.add(new RVmv(rvFunc.createVreg(irCall), floatRegPool.getReg(10)));
        }
        return rvCall;
    }

    /**
     * Puts an argument in rd: a string literal's address or a constant is loaded, a local array's
     * address is s0 plus its offset, and a register is copied.
     */
    private LinkedList<RVInstruction> loadArg(Register rd, Value value, Operand op) {
        // The label is the literal's global name minus its first character. It is handled before
        // the Constant check because loadConst throws on string literals.
        if (value instanceof StringLiteral) {
            return new LinkedList<>(List.of(new RVla(rd, new Label(((StringLiteral) value).getGlobalName().substring(1)))));
        }
        if (value instanceof Constant) {
            return loadConst(rd, (Constant) value);
        }
        LinkedList<RVInstruction> list = new LinkedList<>();
        if (op instanceof StackOffset) {
            // The address is computed as s0 plus the offset, not loaded from the slot, since the
            // argument is the array itself.
            list.add(new RVadd(rd, intRegPool.getReg(8), new IntImmediate(((StackOffset) op).getOffset())));
        } else {
            list.add(new RVmv(rd, (Register) op));
        }
        return list;
    }

    /**
     * Constant operands are loaded into fresh registers bound to them, so each operand below
     * resolves to a register. The result always gets a new register bound to irBinary.
     */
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
                // Only the add passes Word.WORD; the other integer operations use their builders'
                // defaults.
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

    /**
     * Computes an element address as a constant byte offset plus, for variable indices, a register
     * sum of scaled indices.
     */
    private LinkedList<RVInstruction> buildGETELEMENTPTR(IRGetelementptr irGetelementptr) {
        LinkedList<RVInstruction> rvGep = new LinkedList<>();
        Value pointer = irGetelementptr.getPointer();
        // The loop reads operands 0 to size - 1 as the indices.
        int size = irGetelementptr.getOperandNum() - 1;
        int indexOffset = 0;
        Register indexReg = null;
        // Index i steps over elements of the type at depth i + 1: 4 bytes for a scalar, 4 times
        // the element count for an array. Example: for [3 x [4 x i32]]* with indices 0, 2, 1 the
        // offset is 0*48 + 2*16 + 1*4 = 36.
        for (int i = 0; i < size; i++) {
            // getPointedType(pointer, i + 1) gives the type that index i steps over. Only arrays
            // multiply the stride; anything else counts as a 4-byte scalar.
            Type type = IRGetelementptr.getPointedType(pointer, i + 1);
            int stride = type instanceof IRArrayType ? ((IRArrayType) type).getTotalLength() * 4 : 4;
            Value index = irGetelementptr.getOperand(i);
            if (index instanceof IntConstant) {
                indexOffset += ((IntConstant) index).getValue() * stride;
            } else {
                // A variable index is scaled in a register and summed with the others, 64-bit.
                VIregister scaled = rvFunc.createVIRegister();
                // For example, a variable index x over [4 x i32] elements gives li 16, then mul
                // scaled, scaled, x, so scaled = 16x.
                rvGep.add(new RVli(scaled, new IntImmediate(stride)));
                rvGep.add(new RVmul(scaled, scaled, (Register) rvFunc.findOp(index), Word.BLANK));
                // Each variable index is added into the previous running sum, so indexReg always
                // holds the total of all variable parts so far.
                if (indexReg != null) {
                    rvGep.add(new RVadd(scaled, scaled, indexReg));
                }
                indexReg = scaled;
            }
        }
        // A global has no stack operand; its address comes from globalMap below.
        Operand base = pointer instanceof GlobalVariable ? null : rvFunc.findOp(pointer);
        if (indexReg == null && base instanceof StackOffset) {
            // A constant element of a local array stays an offset from x8, which later loads and
            // stores address directly.
            rvFunc.addValue(irGetelementptr, new StackOffset(((StackOffset) base).getOffset() + indexOffset));
            return rvGep;
        }
        // Any other element address is computed into a register: a global's address, a local
        // array's s0 plus offset, or a pointer already in a register (an array parameter).
        VIregister address = rvFunc.createVIRegister(irGetelementptr);
        if (pointer instanceof GlobalVariable) {
            rvGep.add(new RVla(address, globalMap.get(pointer)));
        } else if (base instanceof StackOffset) {
            rvGep.add(new RVadd(address, intRegPool.getReg(8), new IntImmediate(((StackOffset) base).getOffset())));
        } else {
            rvGep.add(new RVmv(address, (Register) base));
        }
        if (indexReg != null) {
            rvGep.add(new RVadd(address, address, indexReg));
        }
        // The constant part is added last and skipped when zero. For example, for a register
        // pointer p with indices 0 and 3 over i32, the result is mv address, p, then add 12.
        if (indexOffset != 0) {
            rvGep.add(new RVadd(address, address, new IntImmediate(indexOffset)));
        }
        return rvGep;
    }

    /**
     * Loads constant operands into registers bound to them first, so both operands are registers
     * in every case below.
     */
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

        // FLOATNE gets its own case below; the other float kinds go straight to RVfcmp with the IR
        // type.
        switch (irCompare.getInsType()) {
            // Integer comparisons sign-extend their non-constant operands into new virtual
            // registers, which buildBR branches on directly. The 0/1 value, for users other than
            // the branch, goes into a register that belongs to irCompare.
            case INTLT, INTGT, INTEQ, INTNE, INTLE, INTGE -> {
                // Constants are skipped: loadConst already built a full-width value for them.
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
                Register rs1 = (Register) rvFunc.findOp(op1);
                Register rs2 = (Register) rvFunc.findOp(op2);
                Register rd = rvFunc.createVIRegister(irCompare);
                IntImmediate one = new IntImmediate(1);
                switch (irCompare.getInsType()) {
                    // The result is built from less-than alone. GT swaps the operands, and LE and
                    // GE flip a swapped or plain less-than with xor 1. For example, LE with a = 3,
                    // b = 5 gives (5 < 3) = 0, then 0 xor 1 = 1.
                    case INTLT -> rvCmp.add(new RVcompare(rd, rs1, rs2));
                    case INTGT -> rvCmp.add(new RVcompare(rd, rs2, rs1));
                    case INTLE -> rvCmp.addAll(List.of(new RVcompare(rd, rs2, rs1), new RVxor(rd, rd, one)));
                    case INTGE -> rvCmp.addAll(List.of(new RVcompare(rd, rs1, rs2), new RVxor(rd, rd, one)));
                    // EQ xors the operands, which gives zero only when they are equal, then tests
                    // the xor as unsigned below 1. For example, 7 and 7 give xor 0, and 0 < 1 is
                    // 1.
                    case INTEQ -> rvCmp.addAll(List.of(new RVxor(rd, rs1, rs2), new RVcompare(rd, rd, one, Unsigned.UNSIGNED)));
                    // Only INTNE reaches the default. It tests 0 < xor unsigned, which is 1 for
                    // any non-zero difference.
                    default -> rvCmp.addAll(List.of(new RVxor(rd, rs1, rs2), new RVcompare(rd, intRegPool.getReg(0), rd, Unsigned.UNSIGNED)));
                }
            }
            case FLOATLT, FLOATGT, FLOATEQ, FLOATLE, FLOATGE -> {
                rvCmp.add(new RVfcmp(rvFunc.createVIRegister(irCompare), (Register) rvFunc.findOp(op1), (Register) rvFunc.findOp(op2), irCompare.getInsType()));
            }
            case FLOATNE -> {
                // There is no fne.s: feq.s, then the bit flipped.
                Register rd = rvFunc.createVIRegister(irCompare);
                rvCmp.add(new RVfcmp(rd, (Register) rvFunc.findOp(op1), (Register) rvFunc.findOp(op2), IRInstructionType.FLOATEQ));
                rvCmp.add(new RVxor(rd, rd, new IntImmediate(1)));
            }
        }
        return rvCmp;
    }

    /**
     * Turns a branch into a conditional branch to the true label followed by a jump to the false
     * label. Unconditional branches and constant conditions become a single jump.
     */
    private LinkedList<RVInstruction> buildBR(IRBr irBr) {
        LinkedList<RVInstruction> rvBr = new LinkedList<>();
        if (!irBr.isConditional()) {
            rvBr.add(new RVjump((Label) rvFunc.findOp(irBr.getOperand(0))));
        } else {
            Value condition = irBr.getJudge();
            Label trueLabel = ((Label) rvFunc.findOp(irBr.getOperand(0)));
            Label falseLabel = ((Label) rvFunc.findOp(irBr.getOperand(1)));
            // An integer compare condition is not read as a 0/1 value: its operands, in the
            // registers buildCMP left bound to them, are branched on directly. The compare must
            // therefore have been built before this branch.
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
                        // result is 1, that is when it differs from x0.
                        rvBr.add(new RVbranch((Register) rvFunc.findOp(condition), intRegPool.getReg(0), trueLabel,
                                RVbranch.BranchType.bne));
                    }
                    // GT branches with blt on swapped operands: a > b is b < a.
                    case INTGT -> {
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
                    // LE branches with bge on swapped operands: a <= b is b >= a. For example, a =
                    // 2, b = 2 gives 2 >= 2, so the branch is taken.
                    case INTLE -> {
                        rvBr.add(new RVbranch((Register) rvFunc.findOp(operand2), (Register) rvFunc.findOp(operand1),
                                trueLabel, RVbranch.BranchType.bge));
                    }
                    case INTGE -> {
                        rvBr.add(new RVbranch((Register) rvFunc.findOp(operand1), (Register) rvFunc.findOp(operand2),
                                trueLabel, RVbranch.BranchType.bge));
                    }
                }
                // Reached only when the conditional branch falls through, that is when the
                // condition is false.
                rvBr.add(new RVjump(falseLabel));
            } else if (condition instanceof IntConstant) {
                // A constant condition needs no test: zero always goes to the false label, and any
                // other value goes to the true label.
                if (((IntConstant) condition).getValue() == 0) {
                    rvBr.add(new RVjump(falseLabel));
                } else {
                    rvBr.add(new RVjump(trueLabel));
                }
            } else {
                // Any other condition, such as a zext, an xor or a loaded value, is a register
                // taken as true when non-zero.
                rvBr.add(new RVbranch((Register) rvFunc.findOp(condition), intRegPool.getReg(0),
                        trueLabel, RVbranch.BranchType.bne));
                rvBr.add(new RVjump(falseLabel));
            }
        }
        return rvBr;
    }

    /**
     * The result register comes from createVFRegister, since a negated float stays a float.
     */
    private LinkedList<RVInstruction> buildFneg(IRFneg irFneg) {
        LinkedList<RVInstruction> rvFneg = new LinkedList<>();
        rvFneg.add(new RVfneg(rvFunc.createVFRegister(irFneg), (Register) rvFunc.findOp(irFneg.getOperand(0))));
        return rvFneg;
    }

    private LinkedList<RVInstruction> buildXOR(IRXor irXor) {
        LinkedList<RVInstruction> rvXor = new LinkedList<>();
        // Logical not of a 0/1 value: xor with 1.
        rvXor.add(new RVxor(rvFunc.createVIRegister(irXor), (Register) rvFunc.findOp(irXor.getOperand(0)),
                new IntImmediate(1)));
        return rvXor;
    }

    private LinkedList<RVInstruction> buildZEXT(IRZext irZext) {
        LinkedList<RVInstruction> rvZext = new LinkedList<>();
        // The operand is already 0 or 1, so sext copies it into irZext's own register.
        rvZext.add(new RVsext(rvFunc.createVIRegister(irZext), (Register) rvFunc.findOp(irZext.getOperand(0))));
        return rvZext;
    }

    /**
     * SITOFP produces a float register and FPTOSI an integer one. Which one is chosen by the IR
     * class, not the type tag, so both conversions share one RVfcvt builder.
     */
    private LinkedList<RVInstruction> buildCONVERT(Instruction irConvert) {
        LinkedList<RVInstruction> rvConvert = new LinkedList<>();
        if (irConvert instanceof IRSitofp) {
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
        if (value <= 2047 && value >= -2048) {
            loadIntList.add(new RVli(rd, new IntImmediate(value)));
        } else {
            loadIntList.add(new RVli(rd, new IntImmediate(value - (value % 4096))));
            loadIntList.add(new RVadd(rd, rd, new IntImmediate(value % 4096)));
        }
        return loadIntList;
    }

    /**
     * The float immediate is first put into a new integer temporary, and a second RVli with that
     * temporary fills the float register rd.
     */
    private LinkedList<RVInstruction> loadFloat(Register rd, FloatConstant floatConstant) {
        LinkedList<RVInstruction> loadFloatList = new LinkedList<>();
        VIregister tempReg = rvFunc.createVIRegister();
        FloatImmediate floatImmediate = new FloatImmediate(floatConstant.getValue());
        loadFloatList.add(new RVli(tempReg, floatImmediate));
        loadFloatList.add(new RVli(rd, tempReg, floatImmediate));
        return loadFloatList;
    }

    /**
     * Pointers (array parameters) are loaded and stored whole; ints and floats as words.
     */
    private Length lengthOf(Type type) {
        IRTypeCategory category = type.getCategory();
        // Every category other than INT and FLOAT, such as a pointer to an array, gets a
        // doubleword.
        return category == IRTypeCategory.INT || category == IRTypeCategory.FLOAT ? Length.WORD : Length.DOUBLEWORD;
    }

    /**
     * Used together with offsetOf to address either a stack slot from x8 or a register-held
     * address at offset 0.
     */
    private Register baseOf(Operand address) {
        return address instanceof StackOffset ? intRegPool.getReg(8) : (Register) address;
    }

    private StackOffset offsetOf(Operand address) {
        return address instanceof StackOffset ? (StackOffset) address : new StackOffset(0);
    }

    /**
     * Only int and float constants are handled. Any other constant, such as a string literal,
     * throws, so callers must deal with those first, as loadArg does.
     */
    private LinkedList<RVInstruction> loadConst(Register rd, Constant constant) {
        if (constant instanceof IntConstant) {
            return loadInt(rd, ((IntConstant) constant));
        } else if (constant instanceof FloatConstant) {
            return loadFloat(rd, ((FloatConstant) constant));
        }
        throw new RuntimeException("String literal");
    }
}
