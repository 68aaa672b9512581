/*
 * Builds an IR module from calls that a front-end makes while it walks a program: declarations,
 * functions, scopes, expressions, calls, loads, stores, branches and array accesses. Every
 * instruction is appended to the current block of the current function. Names resolve through a
 * stack of scope maps that store a const flag and a value for each name. A function needs
 * buildFuncPrepare, then buildFuncBegin, then its body, then buildFuncEnd, and declaringType or
 * declaringArrayType must be set before a declaration is built. Constant operands are folded at
 * compile time, mixed int and float operands are widened with sitofp, and bool operands are
 * widened with zext.
 */
package cn.calriza.frontend.semantics;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.Type;
import cn.calriza.ir.type.types.IRArrayType;
import cn.calriza.ir.type.types.IRFuncType;
import cn.calriza.ir.type.types.IRPointerType;
import cn.calriza.ir.value.BasicBlock;
import cn.calriza.ir.value.Function;
import cn.calriza.ir.value.GlobalVariable;
import cn.calriza.ir.value.Value;
import cn.calriza.ir.value.initializer.ArrayInitializer;
import cn.calriza.ir.value.initializer.Initializer;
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
import cn.calriza.ir.value.user.instructions.IRFptosi;
import cn.calriza.ir.value.user.instructions.IRGetelementptr;
import cn.calriza.ir.value.user.instructions.IRInstructionType;
import cn.calriza.ir.value.user.instructions.IRLoad;
import cn.calriza.ir.value.user.instructions.IRRet;
import cn.calriza.ir.value.user.instructions.IRSitofp;
import cn.calriza.ir.value.user.instructions.IRStore;
import cn.calriza.ir.value.user.instructions.IRXor;
import cn.calriza.ir.value.user.instructions.IRZext;
import cn.calriza.ir.value.user.instructions.Instruction;
import cn.calriza.utils.Pair;
import cn.calriza.utils.TypeMapper;
import cn.calriza.utils.Util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every build method that emits code appends to curBlockCtx, so a function and a current block
 * must exist before any expression or statement is built.
 */
public class IRBuilder {
    /**
     * Receives the runtime functions, each user function, global variables and string literals
     * passed as call arguments.
     */
    final cn.calriza.ir.Module module = new cn.calriza.ir.Module();
    /**
     * Type of the scalar, or the element type of the array, being declared; buildScalar,
     * arrayImplicitCast and arrayTypeInferring all read it, so it must be set first.
     */
    Type declaringType;
    IRArrayType declaringArrayType;
    /**
     * Name of the local slot that holds a non-void function's return value; buildFuncBegin
     * allocates it and buildRet loads it in the return block.
     */
    final String retVal = "__ret_val__";
    private String retType;
    /**
     * Copied into each scope entry by recordValue, so setConstant must be called before the names
     * are declared; accessScalar and accessArray later use that flag to fold constant reads.
     */
    private boolean isConstant = false;

    /**
     * Chooses between a module global and a stack slot for each declaration; buildFuncPrepare
     * clears it and buildFuncEnd sets it again.
     */
    private boolean isGlobal = true;

    private Function curFuncCtx; // 当前函数
    private BasicBlock curBlockCtx; // 当前基本块上下文

    private BasicBlock trueDes; // 短路求值所需要跳到的基本块
    private BasicBlock falseDes; // 短路求值条件为 false 时需要跳到的基本块
    private BasicBlock nextDes; // 短路求值条件全为真时需要跳到的下一个基本块

    /**
     * push adds at the head and iteration starts there, so getVarByName checks the innermost scope
     * first and inner names shadow outer ones; the bottom map, pushed by the constructor, is the
     * global scope.
     */
    private final Deque<Map<String, Pair<Boolean, Value>>> values = new ArrayDeque<>(); // 用于标识作用域，并且存储全局变量

    /**
     * Innermost loop on top, so nested loops branch to their own blocks; continue uses the first
     * block of the pair and break uses the second.
     */
    private final Deque<Pair<BasicBlock,BasicBlock>> whileParams = new ArrayDeque<>();// 用于标识循环的 基本块
    public void addWhileParam(Pair<BasicBlock,BasicBlock> param){
        whileParams.push(param); // 条件判断快 , whileEnd 语句块
    }
    public void removeWhileParam(){
        whileParams.pop();
    }

    public void setConstant(boolean constant) {
        isConstant = constant;
    }

    /**
     * The global scope layer is pushed before anything is declared, and the runtime library
     * functions are added to the module as external declarations.
     */
    public IRBuilder() {
        addLayer();
        addRuntimeSupport();
    }

    public boolean isVoidFunc() {
        // retType is set only by buildFuncBegin, so this is meaningful only once a function has
        // begun.
        return retType.equals("void");
    }

    public BasicBlock getNextDes() {
        return nextDes;
    }

    public void setNextDes(BasicBlock nextDes) {
        this.nextDes = nextDes;
    }

    public BasicBlock getTrueDes() {
        return trueDes;
    }

    public void setTrueDes(BasicBlock trueDes) {
        this.trueDes = trueDes;
    }

    public BasicBlock getFalseDes() {
        return falseDes;
    }

    public void setFalseDes(BasicBlock falseDes) {
        this.falseDes = falseDes;
    }

    /**
     * Array parameters are declared with size-0 array types, so the element count is left open.
     */
    private void addRuntimeSupport() {
        addExternalFunc("getint", "int");
        addExternalFunc("getch", "int");
        addExternalFunc("getfloat", "float");
        addExternalFunc("getarray", "int", new Type[]{Instance.getTypeArray(Instance.getTypeInt(), 0)});
        addExternalFunc("getfarray", "int", new Type[]{Instance.getTypeArray(Instance.getTypeFloat(), 0)});
        addExternalFunc("putint", "void", new Type[]{Instance.getTypeInt()});
        addExternalFunc("putch", "void", new Type[]{Instance.getTypeInt()});
        addExternalFunc("putfloat", "void", new Type[]{Instance.getTypeFloat()});
        addExternalFunc("putarray", "void", new Type[]{Instance.getTypeInt(), Instance.getTypeArray(Instance.getTypeInt(), 0)});
        addExternalFunc("putfarray", "void", new Type[]{Instance.getTypeInt(), Instance.getTypeArray(Instance.getTypeFloat(), 0)});
        addExternalFunc("putf", "void", new Type[]{Instance.getTypeString(), Instance.getTypeInt()});
        addExternalFunc("starttime", "void");
        addExternalFunc("stoptime", "void");
    }

    private void addExternalFunc(String funcName, String returnType) {
        addExternalFunc(funcName, returnType, new Type[]{});
    }

    private void addExternalFunc(String funcName, String returnType, Type[] paramTypes) {
        List<Type> params = Arrays.stream(paramTypes).toList();
        module.addFunction(new Function("@" + funcName, new IRFuncType(TypeMapper.typeInferring(returnType), params), false));
    }

    public BasicBlock getCurBlockCtx() {
        return curBlockCtx;
    }

    /**
     * Appends to whichever block was made current last by buildBasicBlock.
     */
    private void addIns(Instruction instruction) {
        curBlockCtx.addInstruction(instruction);
    }

    private void addLayer() {
        values.push(new HashMap<>());
    }

    private void popLayer() {
        values.pop();
    }

    /**
     * 在当前作用域中记录变量
     *
     * @param name  变量名
     * @param value value
     */
    private void recordValue(String name, Value value) {

        assert values.peek() != null;

        // A second declaration of a name in the same scope replaces the first, because the map
        // keeps one entry per key.
        values.peek().put(name, new Pair<>(isConstant, value));
    }

    /**
     * 建立基本块
     */
    public BasicBlock buildBasicBlock() {
        return buildBasicBlock(new BasicBlock());
    }

    /**
     * 将新建基本块加入
     *
     * @param basicBlock 加入的基本块
     */
    public BasicBlock buildBasicBlock(BasicBlock basicBlock) {
        // The block is appended to the current function and becomes the target of later
        // instructions, so blocks keep the order in which they are built.
        curFuncCtx.addBlock(basicBlock);
        curBlockCtx = basicBlock;
        return curBlockCtx;
    }

    /**
     * 当前访问的变量名
     */
    private String curName;

    // ----------  声明 ------------

    private IRAlloca buildAlloca(String name, Type type, Value init) {
        // Every alloca goes into the function's first block, whatever block is current; the init
        // is kept on the alloca so constant reads can fetch it back.
        IRAlloca alloca = new IRAlloca(type, init);
        curFuncCtx.getFirst().addAllocaInstr(alloca);
        recordValue(name, alloca);
        return alloca;
    }

    /**
     * Opens the function's scope layer, which holds parameters and the return slot, and makes a
     * fresh entry block current.
     */
    public void buildFuncPrepare(String funcName) {
        isGlobal = false;
        addLayer();
        // 开始建立函数
        curFuncCtx = new Function("@" + funcName);
        module.addFunction(curFuncCtx);

        buildBasicBlock(); // 建造起始块
    }

    /**
     * Names of array-typed parameters; their slots hold a pointer instead of an array, so
     * accessArray and loadLval load that pointer before indexing; the set is cleared for each
     * function.
     */
    public Set<String> funcParams = new HashSet<>();

    /**
     * 在参数列表解析完成后建造函数
     *
     * @param params   参数列表
     * @param funcType 函数类型
     */
    public void buildFuncBegin(List<Value> params, String funcType) {
        // declaringType is set to the return type only so that buildScalar gives the return slot
        // that type; it is reset to null afterwards.
        declaringType = TypeMapper.typeInferring(funcType);
        this.retType = funcType;
        if (!isVoidFunc()) {
            // isGlobal is already false, so this is a stack slot with no initial store.
            buildScalar(false, retVal, null);
        }
        declaringType = null;

        curFuncCtx.setFuncType(new IRFuncType(TypeMapper.typeInferring(funcType), params.stream().map(Value::getType).toList()));
        curFuncCtx.setParams(params);

        funcParams.clear();
        // Each parameter is copied into its own local slot: an array parameter gets an alloca plus
        // a store of the incoming pointer, and a scalar goes through buildScalar, which stores it
        // with any needed cast.
        params.forEach(value -> {
            if (value.getType() instanceof IRArrayType) {
                declaringArrayType = (IRArrayType) value.getType();
                funcParams.add(value.getName());
                IRAlloca alloca = buildAlloca(value.getName(), value.getType(), null);
                buildStore(alloca, value);
            } else {
                declaringType = value.getType();
                buildScalar(false, value.getName(), value);
            }
        });
    }

    public BasicBlock getRetBlock() {
        return curFuncCtx.getRetBlock();
    }

    public void buildFuncEnd() {
        // The function's return block becomes current and gets the single ret, so body code
        // reaches it through getRetBlock.
        buildBasicBlock(getRetBlock());//转到ret块
        buildRet();
        popLayer(); // 弹出一层，不弹出会影响其他的地方
        isGlobal = true; // 回到 global
    }


    /**
     * Blocks
     */
    public void buildBlockBegin() {
        // Each nested block gets its own scope layer, which must be matched by buildBlockEnd.
        addLayer();
    }

    public void buildBlockEnd() {
        popLayer();
    }

    /**
     * 构建标量声明
     *
     * @param name 变量名
     * @param init 初值（若有）
     */

    public void buildScalar(boolean constQualifier, String name, Value init) {
        // Types are compared by identity, so this relies on the shared instances returned by
        // Instance. An int initializer for a float variable becomes sitofp, and the reverse
        // becomes fptosi. A bool (!x) is first widened to int.
        if (init != null && isBoolean(init)) init = buildZext(init);
        // For example, float f = 2 passes IntConstant 2 to buildSitofp, which folds it through
        // Constant.implicitCast, so no instruction is emitted.
        if (init != null && (init.getType() != declaringType)) {
            // 类型不一致时进行隐式转换
            init = implicitCast(init);
        }
        if (isGlobal) {
            // The cast means a global initializer has to be an Initializer value here; no store is
            // emitted for globals.
            buildGlobalVariable(constQualifier, declaringType, name, (Initializer) init);
        } else {
            // A local keeps init both on the alloca, where constant reads find it, and in an
            // explicit store.
            IRAlloca irAlloca = buildAlloca(name, declaringType, init);
            if (init != null) {
                buildStore(irAlloca, init);
            }
        }
    }

    private Value implicitCast(Value value) {
        // The direction depends only on the source type: a float becomes an int, and anything else
        // becomes a float, so this is called only once a mismatch is known.
        if (isFloating(value)) {
            return buildFptosi(value);
        } else {
            return buildSitofp(value);
        }
    }

    /**
     * Walks nested initializers recursively and rewrites them in place, comparing each leaf with
     * declaringType, which must be the element type at this point.
     */
    private ArrayInitializer arrayImplicitCast(ArrayInitializer initializer) {
        initializer.setElements(initializer.getElements().stream().map(value -> {
            Value ans;
            if (value instanceof ArrayInitializer) {
                ans = arrayImplicitCast((ArrayInitializer) value);
            } else if (declaringType.isDifferent(value.getType())) {
                ans = implicitCast(value);
            } else {
                ans = value;
            }
            return ans;
        }).toList());
        return initializer;
    }

    /**
     * 构建数组变量
     *
     * @param constQualifier 是否是常量
     * @param name           变量名
     * @param initializer    初始化器
     */
    public void buildArray(boolean constQualifier, String name, ArrayInitializer initializer) {

        // 转换一下类型

        ArrayInitializer arrayInitializer = null;
        List<Pair<List<Value>, Value>> recs = null;

        if (initializer != null){
            arrayImplicitCast(initializer);
            // regularization yields a normalized initializer and a list of (index list, value)
            // records; a global uses the first, and a local array emits one store per record.
            Pair<ArrayInitializer, List<Pair<List<Value>, Value>>> pair = initializer.regularization();
            recs = pair.getSecond();
            arrayInitializer = pair.getFirst();
        }

        if (isGlobal) {
            // Global arrays take the whole normalized initializer, and the per-element records are
            // not used.
            buildGlobalVariable(constQualifier, declaringArrayType, name, arrayInitializer);
        } else {
            IRAlloca irAlloca = buildAlloca(name, declaringArrayType, arrayInitializer);
            // Without an initializer a local array gets its slot and no stores.
            if (arrayInitializer == null) return;
            for (Pair<List<Value>, Value> rec : recs) {
                // Each record addresses one element by GEP from the slot using its indices, then
                // stores the value, which buildStore casts if needed.
                buildStore(buildGep(irAlloca, rec.getFirst()), rec.getSecond());
            }
        }
    }

    private void buildGlobalVariable(boolean isConst, Type type, String ident, Initializer init) {
        GlobalVariable globalVariable = new GlobalVariable(isConst, type, "@" + ident, init);
        module.addGlobalVar(globalVariable);
        recordValue(ident, globalVariable);
    }

    public void buildRet() {
        // A void function returns an empty Value; otherwise the return slot is found by name,
        // which works because the function's scope layer is popped only after this.
        Value rtv = isVoidFunc() ? new Value() : buildLoad(retVal);
        IRRet irRet = new IRRet(rtv);
        addIns(irRet);
    }

    // ---------Operation ----

    /**
     * @param ret 操作数
     * @return 负后的值
     */
    public Value buildNeg(Value ret) {
        // Constants fold directly: negating IntConstant 5 yields IntConstant -5 and emits nothing.
        if (ret instanceof IntConstant) {
            return new IntConstant(-((IntConstant) ret).getValue());
        }
        if (ret instanceof FloatConstant) {
            return new FloatConstant(-((FloatConstant) ret).getValue());
        }

        if (isFloating(ret)) {
            return buildFneg(ret);
        }

        // Integer negation is emitted as 0 - x.
        return buildBinary(IRInstructionType.INTSUB, Instance.getZeroInt(), ret);
    }

    private IRFneg buildFneg(Value value) {
        IRFneg irFneg = new IRFneg(value);
        addIns(irFneg);
        return irFneg;
    }

    private Value buildFptosi(Value value) {

        // Constant operands convert at compile time, so no instruction is added.
        if (value instanceof Constant) {
            return ((Constant) value).implicitCast();
        }


        IRFptosi ret = new IRFptosi(value);
        addIns(ret);
        return ret;
    }

    private Value buildSitofp(Value value) {

        if (value instanceof Constant) {
            return ((Constant) value).implicitCast();
        }

        IRSitofp ret = new IRSitofp(value);
        addIns(ret);
        return ret;
    }

    private FloatConstant floatEvaluation(IRInstructionType instructionType, FloatConstant op1, FloatConstant op2) {
        return switch (instructionType) {
            case FLOATADD -> new FloatConstant(op1.getValue() + op2.getValue());
            case FLOATSUB -> new FloatConstant(op1.getValue() - op2.getValue());
            case FLOATMUL -> new FloatConstant(op1.getValue() * op2.getValue());
            case FLOATDIV -> new FloatConstant(op1.getValue() / op2.getValue());
            default -> throw new RuntimeException("unexpected float operation type!");
        };
    }

    private IntConstant integerEvaluation(IRInstructionType instructionType, IntConstant op1, IntConstant op2) {
        return switch (instructionType) {
            case INTADD -> new IntConstant(op1.getValue() + op2.getValue());
            case INTSUB -> new IntConstant(op1.getValue() - op2.getValue());
            case INTMUL -> new IntConstant(op1.getValue() * op2.getValue());
            case INTDIV -> new IntConstant(op1.getValue() / op2.getValue());
            case MOD -> new IntConstant(op1.getValue() % op2.getValue());
            default -> throw new RuntimeException("unexpected float operation type!");
        };
    }

    private Constant compileTimeEvaluation(IRInstructionType instructionType, Constant op1, Constant op2) {
        // Only op1's type is checked because buildBinary has already made both operands the same
        // kind.
        if (isFloating(op1)) {
            return floatEvaluation(instructionType, (FloatConstant) op1, (FloatConstant) op2);
        } else {
            return integerEvaluation(instructionType, (IntConstant) op1, (IntConstant) op2);
        }
    }

    boolean isBoolean(Value op) {
        // Type identity against the shared bool instance, like isFloating.
        return op.getType() == Instance.getTypeBool();
    }


    private IRZext buildZext(Value op) {
        IRZext irZext = new IRZext(op);
        addIns(irZext);
        return irZext;
    }

    public Value buildBinary(IRInstructionType instructionType, Value op1, Value op2) {
        // Bool operands, such as comparison results, are widened to int before arithmetic.
        if (isBoolean(op1)) op1 = buildZext(op1);
        if (isBoolean(op2)) op2 = buildZext(op2);

        boolean cond1 = isFloating(op1);
        boolean cond2 = isFloating(op2);

        boolean containsFloating = cond1 || cond2;
        boolean isAllFloating = cond1 && cond2;

        // Only the int operand is converted: for an int variable a, a * 1.5 emits sitofp on a and
        // then the binary; the opcode is used as given, so the caller chooses its int or float
        // form, for example through getOperationType.
        if (containsFloating && !isAllFloating) { // 现在是目标类型和一个非目标类型的运算
            if (cond1) {
                op2 = buildSitofp(op2);
            } else {
                op1 = buildSitofp(op1);
            }
        }

        // For example, 2 + 3.0: 2 becomes a float constant through Constant.implicitCast, and
        // floatEvaluation then returns 5.0 with no instruction emitted.
        if (op1 instanceof Constant && op2 instanceof Constant) {
            //直接计算
            return compileTimeEvaluation(instructionType, (Constant) op1, (Constant) op2);
        } else {
            IRBinary irBinary = new IRBinary(instructionType, op1, op2);
            addIns(irBinary);
            return irBinary;
        }

    }

    private boolean isFloating(Value value) {
        return value.getType() == Instance.getTypeFloat();
    }

    /**
     * Float if either side is float, otherwise int, which matches the conversion buildBinary
     * applies.
     */
    public Type getOperationType(Value ret1, Value ret2) {
        boolean containsFloating = isFloating(ret1) || isFloating(ret2);
        return containsFloating ? Instance.getTypeFloat() : Instance.getTypeInt();
    }

    // ---------- Calling ----------

    /**
     * 函数调用 build
     *
     * @param funcName 函数名
     * @param params   参数
     * @return 调用函数
     */
    public Value buildFunCall(String funcName, List<Value> params) {
        // The callee is looked up in the module, and the argument list is rewritten in place.
        Function function = module.getFuncByName(funcName);
        // A bool argument is widened to int, and an int or float one converted to its parameter's
        // type, as stores and returns are.
        List<Type> paramTypes = function.getType().getParameters();
        for (int i = 0; i < params.size(); i++) {
            if (isBoolean(params.get(i))) params.set(i, buildZext(params.get(i)));
            Type paramType = paramTypes.get(i);
            // Only int and float parameters are converted; array and string arguments are passed
            // unchanged.
            if ((paramType == Instance.getTypeInt() || paramType == Instance.getTypeFloat()) && paramType.isDifferent(params.get(i).getType())) {
                params.set(i, implicitCast(params.get(i)));
            }
            // String literal arguments are also registered with the module.
            if (params.get(i) instanceof StringLiteral) {
                module.addStringLiteral((StringLiteral) params.get(i));
            }
        }
        IRCall irCall = new IRCall(function, params);
        addIns(irCall);
        return irCall;
    }

    /**
     * 访问变量的方式仅仅只有两种，即全局和局部的，当然 alloca 也存在各自的作用域
     * 这里访问是 先定义后使用，所以变量被访问不存在没有定义的情况，故而统一按照加载访问即可
     */
    public Value buildLoad(String text) {
        return buildLoad(getVarByName(text).getSecond());
    }

    public Value buildLoad(Value value) {
        IRLoad irLoad = new IRLoad(value);
        addIns(irLoad);
        return irLoad;
    }

    public Pair<Boolean, Value> getVarByName(String text) {
        // Iterates from the innermost scope outward and returns the first match.
        for (Map<String, Pair<Boolean, Value>> valueTab : values) {
            if (valueTab.containsKey(text)) {
                return valueTab.get(text);
            }
        }
        return new Pair<>(); // 可能出现报错的情况
    }

    /**
     * 保存地址
     *
     * @param lval   左值
     * @param expVal 表达式的值
     */

    public void buildStore(Value lval, Value expVal) {
        // The stored value is cast to the pointee type of the address. For example, storing 3 into
        // a float slot emits sitofp first; a bool is widened to int before that.
        if (isBoolean(expVal)) expVal = buildZext(expVal);
        // lval must be pointer-typed; the value is compared with the type it points to.
        if (expVal.getType().isDifferent(((IRPointerType) lval.getType()).getPointedType())) {
            expVal = implicitCast(expVal);
        }
        IRStore irStore = new IRStore(lval, expVal);
        addIns(irStore);
    }

    //----------- Logical Operation ----------

    public Value buildCompare(IRInstructionType insType, Value op1, Value op2) {
        // Comparison results are bool and are widened as in buildBinary, so 1 == a < b compares
        // two ints.
        if (isBoolean(op1)) op1 = buildZext(op1);
        if (isBoolean(op2)) op2 = buildZext(op2);
        boolean cond1 = isFloating(op1);
        boolean cond2 = isFloating(op2);

        boolean containsFloating = cond1 || cond2;
        boolean isAllFloating = cond1 && cond2;

        if (containsFloating && !isAllFloating) { // 现在是目标类型和一个非目标类型的运算
            if (cond1) {
                op2 = buildSitofp(op2);
            } else {
                op1 = buildSitofp(op1);
            }
        }

        // Unlike buildBinary, compares are never folded, even for two constants.
        IRCompare irCompare = new IRCompare(insType, op1, op2);
        addIns(irCompare);
        return irCompare;
    }

    // ---------- Cond || continue ----------

    public void buildBreak() {
        assert whileParams.peek() != null;
        // break branches to the innermost loop's end block, and continue below branches to its
        // condition block; the asserts run only when assertions are enabled.
        addIns(new IRBr(whileParams.peek().getSecond()));
    }

    public void buildContinue() {
        assert whileParams.peek() != null;
        addIns(new IRBr(whileParams.peek().getFirst()));
    }

    // ---------------- Array Operation -------------

    public Value buildGep(Value value, List<Value> indexs) {
        IRGetelementptr irGetelementptr = new IRGetelementptr(value, indexs);
        addIns(irGetelementptr);
        return irGetelementptr;
    }

    /**
     * Wraps the element type from the last dimension outward: for int a[2][3], int becomes [3 x
     * int] and then [2 x [3 x int]].
     */
    public void arrayTypeInferring(List<Integer> dimensions) {
        Type type = declaringType;
        for (int i = dimensions.size() - 1; i >= 0; i--) {
            type = Instance.getTypeArray(type, dimensions.get(i));
        }
        declaringArrayType = (IRArrayType) type;
    }

    private Initializer getInitializer(Value value) {
        // Returns the initializer recorded on a global or on a local alloca, which is how constant
        // reads are answered.
        if (value instanceof GlobalVariable) {
            return ((GlobalVariable) value).getInitializer();
        } else {
            return (Initializer) ((IRAlloca) value).getInitializer();
        }
    }

    public Value accessScalar(String name) {
        this.curName = name;
        Pair<Boolean, Value> scalar = getVarByName(name);
        // For a name declared while isConstant was set, this returns its initializer value instead
        // of its address; for any other name it returns the address, which loadLval later loads.
        if (scalar.getFirst()) {
            return getInitializer(scalar.getSecond());
        } else {
            return scalar.getSecond();
        }
    }

    public Value accessArray(String name, List<Value> indexs) {
        this.curName = name;
        Pair<Boolean, Value> array = getVarByName(name);

        // Folding needs a constant array and indices that are all int constants: for const int
        // a[2] = {1, 2}, a[1] is answered by access([1]) with no instructions.
        boolean isValid = array.getFirst();

        for (Value index : indexs) {
            if (!(index instanceof IntConstant)) {
                isValid = false;
                break;
            }
        }

        if (isValid) {
            ArrayInitializer arrayInitializer = (ArrayInitializer) getInitializer(array.getSecond());
            return arrayInitializer.access(indexs.stream().map(index -> ((IntConstant) index).getValue()).toList());
        } else {
            if (funcParams.contains(name)) { // 如果是 函数的参数
                // An array parameter's slot holds a pointer, so it is loaded and then indexed with
                // the given indices, with no leading 0.
                return buildGep(buildLoad(name), indexs);
            } else {// 普通的值
                List<Value> newIndexs = new ArrayList<>();
                // A local or global array is addressed as a pointer to the whole array, so a
                // leading 0 steps through that pointer: a[i][j] becomes gep a, 0, i, j.
                newIndexs.add(Instance.getZeroInt());
                newIndexs.addAll(indexs);
                return buildGep(array.getSecond(), newIndexs);
            }
        }
    }

    public Value loadLval(Value lval) {

        // Folded constants are already values and need no load.
        if (lval instanceof Constant) {
            return lval;
        }

        // An array-typed lvalue used as a value decays, as in C, to a pointer to its first
        // element: indices 0, 0. An array parameter's own slot already holds that pointer, so it
        // is loaded. This relies on curName being set by the latest accessScalar or accessArray
        // call.
        if (lval.getType() instanceof IRPointerType && ((IRPointerType) lval.getType()).getPointedType() instanceof IRArrayType) {

            if (funcParams.contains(curName) && lval instanceof IRAlloca) {
                return buildLoad(lval);
            }

            // For example, with int b[2][3], b[1] used as a value gives a pointer to b[1][0].
            List<Value> newIndexs = new ArrayList<>();
            newIndexs.add(Instance.getZeroInt());
            newIndexs.add(Instance.getZeroInt());
            return buildGep(lval, newIndexs);

        } else {
            // Scalars and pointers to single elements are read with a load.
            return buildLoad(lval);
        }
    }

    public Value buildBoolCasting(Value value) {
        // Util.castToBool must return an Instruction here, which is then appended to the current
        // block.
        Instruction bool = (Instruction) Util.castToBool(value);
        addIns(bool);
        return bool;
    }

    public Value buildXor(Value unary) {
        IRXor irXor = new IRXor(unary);
        addIns(irXor);
        return irXor;
    }
}
