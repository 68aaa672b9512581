/*
 * Walks a SysY parse tree, checking identifier and function declarations and uses through a
 * Checker while emitting IR into the module that an IRBuilder owns. Expression visitors return the
 * Value they build, and statement and declaration visitors return null. Visitors pass context
 * through IRBuilder fields rather than return values. Declarations set the declaring type before
 * their definitions are visited, and if/while set the true and false destinations before visiting
 * a condition so the logical-operator visitors can wire short-circuit branches. Checker scopes
 * open and close with each block, and the program is rejected at the end if it has no main.
 */
package cn.calriza.frontend.semantics;

import cn.calriza.frontend.antlr.SysyBaseVisitor;
import cn.calriza.frontend.antlr.SysyParser;
import cn.calriza.frontend.semantics.constraints.FunctionIdentConstraint;
import cn.calriza.frontend.semantics.constraints.IdentConstraint;
import cn.calriza.ir.Instance;
import cn.calriza.ir.type.Type;
import cn.calriza.ir.value.BasicBlock;
import cn.calriza.ir.value.Value;
import cn.calriza.ir.value.initializer.ArrayInitializer;
import cn.calriza.ir.value.initializer.Initializer;
import cn.calriza.ir.value.initializer.constants.IntConstant;
import cn.calriza.ir.value.initializer.constants.StringLiteral;
import cn.calriza.utils.Pair;
import cn.calriza.utils.TypeMapper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.tree.ParseTree;

/**
 * Its Checker holds the symbol rules and its IRBuilder holds the module and the block being built,
 * and both live for one whole compilation unit.
 */
public class Semanticist extends SysyBaseVisitor<Value> {
    private final Checker checker = new Checker();
    private final IRBuilder irBuilder = new IRBuilder();

    /**
     * Each function already in the module is registered under its name minus its first character,
     * with unnamed parameter constraints that carry only a coarse type kind.
     */
    public Semanticist() {
        // The runtime functions that IRBuilder declares count as declared, with their parameters.
        irBuilder.module.getFunctions().forEach(func -> checker.addFunctionDefinition(new FunctionIdentConstraint(
                func.getName().substring(1), IdentConstraint.TypeConstraint.FUNCTION, false,
                func.getType().getReturnType().toString(), func.getType().getParameters().stream()
                .map(type -> new IdentConstraint(null, typeConstraint(type), false)).toList())));
    }

    public cn.calriza.ir.Module getModule() {
        return irBuilder.module;
    }

    /**
     * Arrays and strings both map to ARRAY, floats to FLOAT, and every other category falls to
     * INT.
     */
    private static IdentConstraint.TypeConstraint typeConstraint(Type type) {
        return switch (type.getCategory()) {
            case ARRAY, STRING -> IdentConstraint.TypeConstraint.ARRAY;
            case FLOAT -> IdentConstraint.TypeConstraint.FLOAT;
            default -> IdentConstraint.TypeConstraint.INT;
        };
    }

    /**
     * Records a variable or constant in the current scope, where its name must be new; an inner
     * scope may shadow an outer name.
     */
    private void declareIdent(String name, Type type, boolean constant) {
        if (!checker.legalIdentDecl(name)) {
            throw new RuntimeException("identifier " + name + " is declared twice in the same scope!");
        }
        checker.addIdentDefinition(new IdentConstraint(name, typeConstraint(type), constant));
    }

    /**
     * Returns the name unchanged so a check can wrap an argument inline, and throws when the
     * Checker rejects the use.
     */
    private String usedIdent(String name) {
        if (!checker.legalIdentUsage(name)) {
            throw new RuntimeException("identifier " + name + " is not declared!");
        }
        return name;
    }

    @Override
    public Value visitCompUnit(SysyParser.CompUnitContext ctx) {
        // Children are visited first, so the main check runs only after every function has been
        // registered.
        super.visitCompUnit(ctx);
        if (!checker.containsMain()) {
            throw new RuntimeException("main: the program has no int main() without parameters!");
        }
        return null;
    }

    @Override
    public Value visitFuncDef(SysyParser.FuncDefContext ctx) {
        String funcName = ctx.Ident().getText();
        String funcType = ctx.funcType().getText();
        if (!checker.legalIdentDecl(funcName)) {
            throw new RuntimeException("function definition error: identifier names are not allowed to be duplicated!");
        }

        // The parameter list is handed to the constraint while still empty and filled after the
        // parameters are visited, so the registered constraint sees them through the same list
        // object.
        ArrayList<IdentConstraint> paramConstraints = new ArrayList<>();
        FunctionIdentConstraint functionIdentConstraint = new FunctionIdentConstraint(funcName, IdentConstraint.TypeConstraint.FUNCTION, false, funcType, paramConstraints);
        // Registration comes before the body is visited, so calls to this function inside its own
        // body pass the Checker.
        checker.addFunctionDefinition(functionIdentConstraint);
        checker.definingFunction = true;

        // IR calls go in a fixed order: prepare with the name, begin with the visited parameters
        // and return type, visit the body, then end.
        irBuilder.buildFuncPrepare(funcName);
        List<Value> params = ctx.funcFParam().stream().map(this::visit).toList();
        params.forEach(param -> paramConstraints.add(new IdentConstraint(param.getName(), typeConstraint(param.getType()), false)));
        irBuilder.buildFuncBegin(params, funcType);
        this.visit(ctx.block());
        irBuilder.buildFuncEnd();

        checker.definingFunction = false;
        return null; // function def doesnt return anything
    }

    @Override
    public Value visitScalarFParam(SysyParser.ScalarFParamContext ctx) {
        return new Value(TypeMapper.typeInferring(ctx.bType().getText()), ctx.Ident().getText());
    }

    @Override
    public Value visitArrayFParam(SysyParser.ArrayFParamContext ctx) {
        // The first dimension of an array parameter is unsized, so a zero placeholder goes in
        // front of the given sizes.
        Type type = TypeMapper.typeInferring(ctx.bType().getText());
        List<Value> exps = ctx.exp().stream().map(this::visit).toList();
        List<Value> sizes = new ArrayList<>();
        sizes.add(Instance.getZeroInt());
        sizes.addAll(exps);
        // The type is wrapped from the innermost dimension outward, and a size that is not an
        // IntConstant becomes 0; for `int a[][3]` sizes are [0, 3], giving array(int,3) and then
        // array(array(int,3),0).
        for (int i = sizes.size() - 1; i >= 0; i--) {
            Value cur = sizes.get(i);
            int size = 0;
            if (cur instanceof IntConstant) {
                size = ((IntConstant) cur).getValue();
            }
            type = Instance.getTypeArray(type, size);
        }
        return new Value(type, ctx.Ident().getText());
    }

    @Override
    public Value visitBlock(SysyParser.BlockContext ctx) {
        // The scope opens before the IR block and closes after it, so names declared inside stop
        // being visible when the block ends.
        checker.enterScope();
        irBuilder.buildBlockBegin();
        ctx.blockItem().forEach(this::visit);
        irBuilder.buildBlockEnd();
        checker.exitScope();
        return null;
    }

    @Override
    public Value visitVarDecl(SysyParser.VarDeclContext ctx) {
        // Set here because the definitions that super visits read the shared declaring type
        // instead of receiving it.
        irBuilder.declaringType = TypeMapper.typeInferring(ctx.bType().getText());
        return super.visitVarDecl(ctx);
    }

    @Override
    public Value visitConstDecl(SysyParser.ConstDeclContext ctx) {
        irBuilder.declaringType = TypeMapper.typeInferring(ctx.bType().getText());
        // The constant flag stays on only while this declaration's definitions are visited and is
        // cleared before returning.
        irBuilder.setConstant(true);
        Value value = super.visitConstDecl(ctx);
        irBuilder.setConstant(false);
        return value;
    }

    @Override
    public Value visitParenthesisedExp(SysyParser.ParenthesisedExpContext ctx) {
        return visit(ctx.exp());
    }

    @Override
    public Value visitScalarConstDef(SysyParser.ScalarConstDefContext ctx) {
        String name = ctx.Ident().getText();
        // The initializer is visited before the name is declared, so a use of the same name in its
        // initializer is checked against names already in scope.
        Initializer initval = (Initializer) visit(ctx.constInitVal());
        declareIdent(name, irBuilder.declaringType, true);
        irBuilder.buildScalar(true, name, initval);
        return null;
    }

    @Override
    public Value visitScalarVarDef(SysyParser.ScalarVarDefContext ctx) {
        String name = ctx.Ident().getText();
        Value initval = null;
        if (ctx.initVal() != null) {
            initval = visit(ctx.initVal());
        }
        declareIdent(name, irBuilder.declaringType, false);
        irBuilder.buildScalar(false, name, initval);
        return null;
    }

    @Override
    public Value visitArrayConstDef(SysyParser.ArrayConstDefContext ctx) {
        // Each dimension must evaluate to an IntConstant, otherwise the cast throws.
        List<Integer> dimensions = ctx.constExp().stream().map(constExpContext -> ((IntConstant) visit(constExpContext)).getValue()).toList();
        // This sets the declaringArrayType that the brace-initializer visitors and declareIdent
        // read next, so it must run before the initializer is visited.
        irBuilder.arrayTypeInferring(dimensions);

        ArrayInitializer initval = (ArrayInitializer) visit(ctx.constInitVal());
        declareIdent(ctx.Ident().getText(), irBuilder.declaringArrayType, true);
        irBuilder.buildArray(true, ctx.Ident().getText(), initval);
        return null;
    }

    @Override
    public Value visitArrayVarDef(SysyParser.ArrayVarDefContext ctx) {
        List<Integer> dimensions = ctx.constExp().stream().map(constExpContext -> ((IntConstant) visit(constExpContext)).getValue()).toList();
        irBuilder.arrayTypeInferring(dimensions);

        // When no initializer is given, null is passed on to buildArray.
        ArrayInitializer initval = ctx.initVal() != null ? (ArrayInitializer) visit(ctx.initVal()) : null;
        declareIdent(ctx.Ident().getText(), irBuilder.declaringArrayType, false);
        irBuilder.buildArray(false, ctx.Ident().getText(), initval);
        return null;
    }

    @Override
    public ArrayInitializer visitArrayConstInitVal(SysyParser.ArrayConstInitValContext ctx) {
        // Every nested brace level is built with the same declaringArrayType that the enclosing
        // definition set.
        return new ArrayInitializer(irBuilder.declaringArrayType, ctx.constInitVal().stream().map(this::visit).toList());
    }

    @Override
    public ArrayInitializer visitArrayInitVal(SysyParser.ArrayInitValContext ctx) {
        return new ArrayInitializer(irBuilder.declaringArrayType, ctx.initVal().stream().map(this::visit).toList());
    }

    @Override
    public Value visitEmptyStatement(SysyParser.EmptyStatementContext ctx) {
        if (ctx.exp() != null) {
            // The expression is visited only for the IR it emits, and its Value is discarded.
            visit(ctx.exp());
        }
        return null;
    }

    @Override
    public Value visitReturnStatement(SysyParser.ReturnStatementContext ctx) {
        if (ctx.exp() != null) {
            Value ret = visit(ctx.exp());
            // A returned value is stored into the function's return slot rather than returned
            // directly.
            irBuilder.buildStore(irBuilder.accessScalar(irBuilder.retVal), ret);
        }
        /* direct to ret block */
        irBuilder.getCurBlockCtx().connect(irBuilder.getRetBlock());
        return null;
    }

    @Override
    public Value visitExpressionStatement(SysyParser.ExpressionStatementContext ctx) {
        // The right-hand side is visited first, so its IR comes before the address computation of
        // the target.
        Value expVal = visit(ctx.exp());
        Value lval = visit(ctx.lVal());
        irBuilder.buildStore(lval, expVal);
        return null;
    }

    @Override
    public Value visitLAndExp(SysyParser.LAndExpContext ctx) {
        // Every operand except the last branches to a fresh block on true, where the next operand
        // is tested, and to nextDes on false; the last operand branches to trueDes or nextDes. For
        // `a && b`, a goes to N or nextDes, and b in N goes to trueDes or nextDes.
        int len = ctx.eqExp().size();
        for (int i = 0; i < len; ++i) {
            SysyParser.EqExpContext subCtx = ctx.eqExp().get(i);
            Value cmp = visit(subCtx);
            if (i == len - 1) { // the final eqExp, connect with true des or next des
                irBuilder.getCurBlockCtx().connect(irBuilder.getTrueDes(), irBuilder.getNextDes(), cmp);
            } else {
                BasicBlock next = new BasicBlock();
                irBuilder.getCurBlockCtx().connect(next, irBuilder.getNextDes(), cmp);
                irBuilder.buildBasicBlock(next);
            }
        }
        return null;
    }

    @Override
    public Value visitLOrExp(SysyParser.LOrExpContext ctx) {
        int len = ctx.lAndExp().size();
        for (int i = 0; i < len; ++i) {
            SysyParser.LAndExpContext subCtx = ctx.lAndExp().get(i);
            // Each AND term fails to the next term's block, and the last one fails to falseDes;
            // for `a || b`, a fails to a new block N, where b is built and fails to falseDes.
            BasicBlock nextDes = i == len - 1 ? irBuilder.getFalseDes() : new BasicBlock();
            irBuilder.setNextDes(nextDes);
            visit(subCtx);
            if (i != len - 1) {
                // The fallthrough block is built after each non-final term so the next term's code
                // lands in it.
                irBuilder.buildBasicBlock(nextDes);
            }
        }
        return null;
    }

    @Override
    public Value visitIfElseStatement(SysyParser.IfElseStatementContext ctx) {
        BasicBlock trueBlockHead = new BasicBlock();
        BasicBlock falseBlockHead = new BasicBlock();
        // Destinations must be set before the condition is visited, because the logical visitors
        // read them while emitting branches.
        irBuilder.setTrueDes(trueBlockHead);
        irBuilder.setFalseDes(falseBlockHead);
        visit(ctx.cond());

        irBuilder.buildBasicBlock(trueBlockHead);
        this.visit(ctx.stmt(0));
        // The block current after the then-branch is captured, since nested statements may have
        // moved the current block away from trueBlockHead.
        BasicBlock ifTail = irBuilder.getCurBlockCtx();

        irBuilder.buildBasicBlock(falseBlockHead);
        if (ctx.Else() != null) {
            this.visit(ctx.stmt(1));
            BasicBlock elseTail = irBuilder.getCurBlockCtx();

            // With an else, a fresh join block is built after the else-branch and both tails jump
            // to it.
            BasicBlock next = irBuilder.buildBasicBlock();
            ifTail.connect(next);
            elseTail.connect(next);
        } else {
            // Without an else, the false head doubles as the join block, and code after the if
            // keeps being emitted there.
            ifTail.connect(falseBlockHead);
        }
        return null;
    }

    @Override
    public Value visitWhileStatement(SysyParser.WhileStatementContext ctx) {
        BasicBlock prev = irBuilder.getCurBlockCtx();
        // The condition gets its own head block so the back edge can re-evaluate it on every
        // iteration.
        BasicBlock whileHead = irBuilder.buildBasicBlock();
        prev.connect(whileHead);

        BasicBlock whileBodyHead = new BasicBlock();
        BasicBlock whileTail = new BasicBlock();
        // The head/tail pair is pushed while the body is visited and removed right after, which
        // gives nested loops a stack of pairs.
        irBuilder.addWhileParam(new Pair<>(whileHead, whileTail));

        irBuilder.setTrueDes(whileBodyHead);
        irBuilder.setFalseDes(whileTail);
        visit(ctx.cond());

        irBuilder.buildBasicBlock(whileBodyHead);
        visit(ctx.stmt());

        // The body's last block jumps back to the condition head.
        irBuilder.getCurBlockCtx().connect(whileHead);
        irBuilder.removeWhileParam();

        // The tail is built last, so statements after the loop are emitted into it.
        irBuilder.buildBasicBlock(whileTail);
        return null;
    }

    @Override
    public Value visitBreakStatement(SysyParser.BreakStatementContext ctx) {
        irBuilder.buildBreak();
        return null;
    }

    @Override
    public Value visitContinueStatement(SysyParser.ContinueStatementContext ctx) {
        irBuilder.buildContinue();
        return null;
    }

    @Override
    public Value visitScalarLval(SysyParser.ScalarLvalContext ctx) {
        // The result serves as a location: assignments store into it and visitReadLVal loads from
        // it.
        return irBuilder.accessScalar(usedIdent(ctx.Ident().getText()));
    }

    @Override
    public Value visitArrayLval(SysyParser.ArrayLvalContext ctx) {
        return irBuilder.accessArray(usedIdent(ctx.Ident().getText()), ctx.exp().stream().map(this::visit).toList());
    }

    @Override
    public Value visitReadLVal(SysyParser.ReadLValContext ctx) {
        Value lval = visit(ctx.lVal());
        // Reading a variable inside an expression turns its location into a loaded value.
        return irBuilder.loadLval(lval);
    }

    @Override
    public Value visitFuncCall(SysyParser.FuncCallContext ctx) {
        String funcName = ctx.Ident().getText();
        List<Value> params = new ArrayList<>();
        if (ctx.funcRParams() != null) {
            // A string argument is placed ahead of any expression arguments, and its raw text is
            // also printed to standard output.
            if (ctx.funcRParams().String() != null) {
                System.out.println(ctx.funcRParams().String().getText());
                StringLiteral stringLiteral = new StringLiteral(ctx.funcRParams().String().getText());
                params.add(stringLiteral);
            }
            if (ctx.funcRParams().exp() != null) {
                params.addAll(ctx.funcRParams().exp().stream().map(this::visit).toList());
            }
        }
        // Arguments are matched against the registered function by the string form of their IR
        // types.
        if (!checker.legalFunctionUsage(funcName, params.stream().map(param -> param.getType().toString()).toList())) {
            throw new RuntimeException("function " + funcName + " is not declared, a variable hides it, or its arguments do not match!");
        }
        return irBuilder.buildFunCall(funcName, params);
    }

    @Override
    @Deprecated
    public Value visitUnaryOperation(SysyParser.UnaryOperationContext ctx) {
        // "-" negates, "!" casts a non-bool operand to bool and then XORs it, and any other
        // operator returns the operand unchanged.
        Value unary = visit(ctx.unaryExp());
        if (ctx.unaryOp().getText().equals("-")) {
            return irBuilder.buildNeg(unary);
        }
        if (ctx.unaryOp().getText().equals("!")) {
            if (unary.getType() != Instance.getTypeBool()) {
                unary = irBuilder.buildBoolCasting(unary);
            }
            return irBuilder.buildXor(unary);
        }
        return unary;
    }

    public Value visitExps(ParseTree left, ParseTree right, String rawType) {
        // A null left side means the node is a single operand, which is passed through; otherwise
        // the left operand's IR is emitted before the right's.
        Value ret1 = left == null ? null : visit(left);
        Value ret2 = visit(right);
        if (left == null) {
            return ret2;
        } else {
            // The operand types decide the shared operation type, and TypeMapper turns the
            // operator text plus that type into an instruction kind.
            Type type = irBuilder.getOperationType(ret1, ret2);
            return irBuilder.buildBinary(TypeMapper.insTypeInferring(rawType, type), ret1, ret2);
        }
    }

    private String getOperator(ParseTree node) {
        // Returns null when the node has no operator token, which matches the single-operand case
        // of the callers.
        if (node == null) {
            return null;
        }
        return node.getText();
    }

    @Override
    public Value visitMulExp(SysyParser.MulExpContext ctx) {
        return visitExps(ctx.mulExp(), ctx.unaryExp(), getOperator(ctx.mulOp()));
    }

    @Override
    public Value visitAddExp(SysyParser.AddExpContext ctx) {
        return visitExps(ctx.addExp(), ctx.mulExp(), getOperator(ctx.addOp()));
    }

    private Value visitBoolExps(ParseTree left, ParseTree right, String rawType) {
        Value ret1 = left == null ? null : visit(left);
        Value ret2 = visit(right);
        if (left == null) {
            return ret2;
        } else {
            // Works like visitExps, except that it emits a comparison instead of an arithmetic
            // instruction.
            Type type = irBuilder.getOperationType(ret1, ret2);
            return irBuilder.buildCompare(TypeMapper.insTypeInferring(rawType, type), ret1, ret2);
        }
    }

    @Override
    public Value visitRelExp(SysyParser.RelExpContext ctx) {
        return visitBoolExps(ctx.relExp(), ctx.addExp(), getOperator(ctx.relOp()));
    }

    @Override
    public Value visitEqExp(SysyParser.EqExpContext ctx) {
        return visitBoolExps(ctx.eqExp(), ctx.relExp(), getOperator(ctx.eqOp()));
    }

    @Override
    public Value visitFloatingConstant(SysyParser.FloatingConstantContext ctx) {
        // The literal text goes straight to Float.parseFloat.
        return Instance.getFloat(Float.parseFloat(ctx.getText()));
    }

    @Override
    public Value visitIntConstant(SysyParser.IntConstantContext ctx) {
        IntConstant intConstant;
        // Literals are parsed with BigInteger and narrowed by intValue, which keeps the low 32
        // bits, so 2147483648 becomes -2147483648.
        if (ctx.DecimalIntConstant() != null) {
            intConstant = Instance.getInt(new BigInteger(ctx.DecimalIntConstant().getText(), 10).intValue());
        } else if (ctx.HexadecimalIntConstant() != null) {
            // The two-character hex prefix is dropped before parsing; 0x1F becomes "1F" in radix
            // 16, giving 31.
            intConstant = Instance.getInt(new BigInteger(ctx.HexadecimalIntConstant().getText().substring(2), 16).intValue());
        } else {
            // Octal text keeps its leading zero, which is harmless in radix 8: "017" gives 15 and
            // "0" gives 0.
            intConstant = Instance.getInt(new BigInteger(ctx.OctalIntConstant().getText(), 8).intValue());
        }
        return intConstant;
    }
}
