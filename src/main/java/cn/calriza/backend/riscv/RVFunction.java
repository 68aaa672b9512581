/*
 * Lowers one IR Function into RISC-V form and lays out its stack frame. The constructor maps the
 * parameters to argument registers or caller stack offsets, and addBlock creates RVBasicBlocks in
 * order. irOpMap, shared by every lookup, ties IR values to registers, labels, immediates or stack
 * offsets. Locals and spill slots are carved downward from stackPointer by alloca. calcFrameSize
 * reads the final stackPointer and saved-register list, so its result covers only the allocations
 * and addSavedReg calls made before it.
 */
package cn.calriza.backend.riscv;

import cn.calriza.backend.operand.Operand;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.immediate.FloatImmediate;
import cn.calriza.backend.operand.immediate.IntImmediate;
import cn.calriza.backend.operand.immediate.StackOffset;
import cn.calriza.backend.operand.register.FloatRegisterPool;
import cn.calriza.backend.operand.register.IntRegisterPool;
import cn.calriza.backend.operand.register.VFregister;
import cn.calriza.backend.operand.register.VIregister;
import cn.calriza.backend.operand.symbol.Label;
import cn.calriza.ir.type.types.IRTypeCategory;
import cn.calriza.ir.value.BasicBlock;
import cn.calriza.ir.value.Function;
import cn.calriza.ir.value.GlobalVariable;
import cn.calriza.ir.value.Value;
import cn.calriza.ir.value.initializer.constants.Constant;
import cn.calriza.ir.value.initializer.constants.FloatConstant;
import cn.calriza.ir.value.initializer.constants.IntConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 表示RISC-V的一个函数及其栈帧
 */
public class RVFunction {
    // 方法统一命名
    private Label label;
    // 方法保存寄存器
    private ArrayList<Register> calleeSavedRegs;
    // 溢出寄存器到栈偏移的映射
    private Map<Register,Integer> spillMap;
    // 指向虚拟寄存器的编号
    private int viCount = 0;
    //虚拟寄存器
    private ArrayList<Register> viRegs;
    // 指向虚拟float寄存器编号
    private int vfCount = 0;
    // 虚拟浮点寄存器
    private ArrayList<Register> vfRegs;
    // 指向当前处面偏移地址的栈顶指针
    private int stackPointer;
    // 栈帧大小，包括RA和FP的16大小的固定开销
    private int frameSize;
    // IR值到MIR操作数的映射
    private Map<Value,Operand> irOpMap;
    private Function irFunc;
    // 基本块映射
    private Map<BasicBlock,RVBasicBlock> blockMap;
    //基本块链表
    private LinkedList<RVBasicBlock> blocks;
    // 是否为内部方法
    private boolean internal;

    public RVFunction(Function irFunction) {
        this.irFunc = irFunction;
        this.label = new Label(irFunction.getName());
        this.internal = irFunction.isInternal();
        this.calleeSavedRegs = new ArrayList<>();
        //人理解的栈顶是比栈底高的位置，但是我们这里帧栈向下分配。应该是-16
        this.stackPointer = -16;
        this.frameSize = 0;
        this.blocks = new LinkedList<>();
        this.irOpMap = new HashMap<>();
        this.viRegs = new ArrayList<>();
        this.vfRegs = new ArrayList<>();
        this.blockMap = new HashMap<>();
        this.spillMap = new HashMap<>();
        initParams();
    }

    /**
     * 获取方法的入口基本块
     */
    public RVBasicBlock getEntryBlock(){
        // The first block added is the entry; with no blocks added this throws
        // NoSuchElementException.
        return this.blocks.getFirst();
    }

    /**
     * 获取方法的结束基本块
     */
    public RVBasicBlock getRetBlock() {
        return this.blockMap.get(this.irFunc.getRetBlock());
    }

    /**
     * 给方法添加一个基本块
     * @param block
     */
    public void addBlock(BasicBlock block){
        RVBasicBlock rvBB = new RVBasicBlock(block,this);
        // Entering the block in irOpMap as well lets findOp resolve branch targets straight from
        // the map to the block's label.
        this.irOpMap.put(block,rvBB.getLabel());
        this.blockMap.put(block,rvBB);
        blocks.add(rvBB);
    }
    public RVBasicBlock getRVBasicBlock(BasicBlock block){
        return this.blockMap.get(block);
    }

    /**
     * 获取方法名
     */
    public String getName(){
        // Drops the first character of the IR function name, which the label keeps as given.
        return label.getName().substring(1);
    }

    /**
     * 计算栈帧大小
     */
    public int calcFrameSize(){
        //保存的寄存器数量和8个字节相乘+16的RA和FP
        int regSize = calleeSavedRegs.size() * 8 + 16;
        // Example: no saved registers and one spill slot leave stackPointer at -24, so 16 - (-24)
        // = 40, which is then rounded to 48.
        this.frameSize = regSize  - this.stackPointer;
        if( this.frameSize % 16 != 0 ){
            // Rounds up to a multiple of 16; 72 becomes 80.
            this.frameSize += 16 - this.frameSize % 16;
        }
        return this.frameSize;
    }

    /**
     * 给方法添加一个局部变量
     * @param value
     * @param size
     */
    public void addLocalVariable(Value value,int size){
        // The value resolves to a negative StackOffset; because stackPointer starts at -16, the
        // first 16 bytes below zero are never handed out.
        this.stackPointer = alloca(this.stackPointer,size);
        this.irOpMap.put(value,new StackOffset(stackPointer));
    }

    /**
     * 为溢出的寄存器分配栈空间，返回其栈偏移
     * @param reg
     * @return
     */
    public int addSpillReg(Register reg) {
        this.stackPointer = alloca(this.stackPointer,8);
        this.spillMap.put(reg,this.stackPointer);
        return this.stackPointer;
    }

    public int getSpillOffset(Register reg) {
        // Every slot alloca hands out is a negative offset, so 0 marks a register that has no
        // spill slot.
        return spillMap.getOrDefault(reg, 0);
    }

    /**
     * 添加一个被调用者保存寄存器（ra和s0除外）
     * @param register
     */
    public void addSavedReg(Register register){
        // Ignores duplicates, and skips ra and s0 because their room is the fixed 16 bytes that
        // calcFrameSize adds.
        if(!this.calleeSavedRegs.contains(register) && !register.getName().equals("ra") && !register.getName().equals("s0")){
            this.calleeSavedRegs.add(register);
        }
    }

    /**
     * 初始化传入参数
     */
    public void initParams(){
        int intNum = 0, floatNum = 0, stackNum = 0;
        for(Value param : this.irFunc.getParams()){
            // In parameter order, the k-th integer-class parameter (int or pointer) maps to a_k and
            // the k-th float to fa_k; the rest take the caller's 8-byte stack slots from s0 up, in
            // the order RVInstrBuilder.buildCALL stores them.
            boolean isFloat = param.getType().getCategory() == IRTypeCategory.FLOAT;
            // Example: parameters (int, float, pointer) get a0, fa0 and a1; a ninth integer
            // parameter gets IntImmediate(0), and the next parameter that overflows gets 8.
            int k = isFloat ? floatNum++ : intNum++;
            if( k < 8 ){
                this.irOpMap.put(param,isFloat ? FloatRegisterPool.getInstance().getReg(10+k) : IntRegisterPool.getInstance().getReg(10+k));
            }else{
                // stackNum is shared by int and float overflow, so the stack slots follow
                // parameter order across both classes.
                this.irOpMap.put(param,new IntImmediate(8 * stackNum++));
            }
        }
    }
    /**
     * 查找IR值对应的操作数
     */
    public Operand findOp(Value value){
        // Mapped values come first. Otherwise int and float constants get a fresh immediate on
        // each call, and globals get a label under their raw name. Anything else, including other
        // Constant subclasses, reaches the final lookup and yields null.
        if( this.irOpMap.containsKey(value)){
            return this.irOpMap.get(value);
        }
        if ( value instanceof Constant) {
            // The class is compared exactly, so subclasses of IntConstant or FloatConstant are not
            // turned into immediates here.
            if( value.getClass() == IntConstant.class){
                return new IntImmediate(((IntConstant) value).getValue());
            }else if( value.getClass() == FloatConstant.class){
                return new FloatImmediate(((FloatConstant) value).getValue());
            }
        }else if( value instanceof GlobalVariable){
            return new Label(value.getName());
        }else if( value instanceof BasicBlock){
            return this.blockMap.get(value).getLabel();
        }
        return this.irOpMap.getOrDefault(value,null);
    }

    protected void addValue(Value value,Operand operand){
        this.irOpMap.put(value,operand);
    }

    public VIregister createVIRegister(Value value){
        // Indices run 0, 1, 2 within each function, separately from the float counter.
        VIregister viRegister = new VIregister(this.viCount++,value);
        this.viRegs.add(viRegister);
        this.irOpMap.put(value,viRegister);
        return viRegister;
    }
    public VIregister createVIRegister(){
        // A scratch register tied to no IR value; it is not entered in irOpMap, but it still uses
        // up an index.
        VIregister viRegister = new VIregister(this.viCount++, null);
        this.viRegs.add(viRegister);
        return viRegister;
    }

    public VFregister createVFRegister(Value value){
        VFregister vfRegister = new VFregister(this.vfCount++,value);
        this.vfRegs.add(vfRegister);
        this.irOpMap.put(value,vfRegister);
        return vfRegister;
    }

    /**
     * Floats get a float register; ints, bools and pointers an integer one.
     */
    public Register createVreg(Value value){
        if(value.getType().getCategory() == IRTypeCategory.FLOAT){
            return createVFRegister(value);
        }
        return createVIRegister(value);
    }

    /**
     * Moves offset down by allocaSize and aligns it to min(allocaSize, 8). A size of 0 makes align
     * zero, and the remainder then throws ArithmeticException.
     */
    private int alloca(int offset,int allocaSize){
        offset -= allocaSize;
        // 对齐不超过8个字节
        int align = Math.min(allocaSize, 8);
        if(offset % align == 0){
            return offset;
        }
        // Java's % keeps the dividend's sign, so this steps down to the next multiple of align.
        // From -20 with size 8, offset -28 has remainder -4 and becomes -28 - 8 + 4 = -32.
        return offset - align - offset % align;
    }

    public Label getLabel() {
        return label;
    }

    public int getFrameSize() {
        return frameSize;
    }

    public boolean isInternal() {
        return internal;
    }

    public ArrayList<Register> getCalleeSavedRegs() {
        return calleeSavedRegs;
    }

    public LinkedList<RVBasicBlock> getBlocks() {
        return blocks;
    }
}
