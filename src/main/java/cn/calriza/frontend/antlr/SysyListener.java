package cn.calriza.frontend.antlr;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link SysyParser}.
 */
public interface SysyListener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link SysyParser#compUnit}.
	 * @param ctx the parse tree
	 */
	void enterCompUnit(SysyParser.CompUnitContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#compUnit}.
	 * @param ctx the parse tree
	 */
	void exitCompUnit(SysyParser.CompUnitContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#constDecl}.
	 * @param ctx the parse tree
	 */
	void enterConstDecl(SysyParser.ConstDeclContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#constDecl}.
	 * @param ctx the parse tree
	 */
	void exitConstDecl(SysyParser.ConstDeclContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#varDecl}.
	 * @param ctx the parse tree
	 */
	void enterVarDecl(SysyParser.VarDeclContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#varDecl}.
	 * @param ctx the parse tree
	 */
	void exitVarDecl(SysyParser.VarDeclContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#bType}.
	 * @param ctx the parse tree
	 */
	void enterBType(SysyParser.BTypeContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#bType}.
	 * @param ctx the parse tree
	 */
	void exitBType(SysyParser.BTypeContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ScalarConstDef}
	 * labeled alternative in {@link SysyParser#constDef}.
	 * @param ctx the parse tree
	 */
	void enterScalarConstDef(SysyParser.ScalarConstDefContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ScalarConstDef}
	 * labeled alternative in {@link SysyParser#constDef}.
	 * @param ctx the parse tree
	 */
	void exitScalarConstDef(SysyParser.ScalarConstDefContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ArrayConstDef}
	 * labeled alternative in {@link SysyParser#constDef}.
	 * @param ctx the parse tree
	 */
	void enterArrayConstDef(SysyParser.ArrayConstDefContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ArrayConstDef}
	 * labeled alternative in {@link SysyParser#constDef}.
	 * @param ctx the parse tree
	 */
	void exitArrayConstDef(SysyParser.ArrayConstDefContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ScalarVarDef}
	 * labeled alternative in {@link SysyParser#varDef}.
	 * @param ctx the parse tree
	 */
	void enterScalarVarDef(SysyParser.ScalarVarDefContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ScalarVarDef}
	 * labeled alternative in {@link SysyParser#varDef}.
	 * @param ctx the parse tree
	 */
	void exitScalarVarDef(SysyParser.ScalarVarDefContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ArrayVarDef}
	 * labeled alternative in {@link SysyParser#varDef}.
	 * @param ctx the parse tree
	 */
	void enterArrayVarDef(SysyParser.ArrayVarDefContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ArrayVarDef}
	 * labeled alternative in {@link SysyParser#varDef}.
	 * @param ctx the parse tree
	 */
	void exitArrayVarDef(SysyParser.ArrayVarDefContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ScalarConstInitVal}
	 * labeled alternative in {@link SysyParser#constInitVal}.
	 * @param ctx the parse tree
	 */
	void enterScalarConstInitVal(SysyParser.ScalarConstInitValContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ScalarConstInitVal}
	 * labeled alternative in {@link SysyParser#constInitVal}.
	 * @param ctx the parse tree
	 */
	void exitScalarConstInitVal(SysyParser.ScalarConstInitValContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ArrayConstInitVal}
	 * labeled alternative in {@link SysyParser#constInitVal}.
	 * @param ctx the parse tree
	 */
	void enterArrayConstInitVal(SysyParser.ArrayConstInitValContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ArrayConstInitVal}
	 * labeled alternative in {@link SysyParser#constInitVal}.
	 * @param ctx the parse tree
	 */
	void exitArrayConstInitVal(SysyParser.ArrayConstInitValContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ScalarInitVal}
	 * labeled alternative in {@link SysyParser#initVal}.
	 * @param ctx the parse tree
	 */
	void enterScalarInitVal(SysyParser.ScalarInitValContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ScalarInitVal}
	 * labeled alternative in {@link SysyParser#initVal}.
	 * @param ctx the parse tree
	 */
	void exitScalarInitVal(SysyParser.ScalarInitValContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ArrayInitVal}
	 * labeled alternative in {@link SysyParser#initVal}.
	 * @param ctx the parse tree
	 */
	void enterArrayInitVal(SysyParser.ArrayInitValContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ArrayInitVal}
	 * labeled alternative in {@link SysyParser#initVal}.
	 * @param ctx the parse tree
	 */
	void exitArrayInitVal(SysyParser.ArrayInitValContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#funcDef}.
	 * @param ctx the parse tree
	 */
	void enterFuncDef(SysyParser.FuncDefContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#funcDef}.
	 * @param ctx the parse tree
	 */
	void exitFuncDef(SysyParser.FuncDefContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#funcType}.
	 * @param ctx the parse tree
	 */
	void enterFuncType(SysyParser.FuncTypeContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#funcType}.
	 * @param ctx the parse tree
	 */
	void exitFuncType(SysyParser.FuncTypeContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ScalarFParam}
	 * labeled alternative in {@link SysyParser#funcFParam}.
	 * @param ctx the parse tree
	 */
	void enterScalarFParam(SysyParser.ScalarFParamContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ScalarFParam}
	 * labeled alternative in {@link SysyParser#funcFParam}.
	 * @param ctx the parse tree
	 */
	void exitScalarFParam(SysyParser.ScalarFParamContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ArrayFParam}
	 * labeled alternative in {@link SysyParser#funcFParam}.
	 * @param ctx the parse tree
	 */
	void enterArrayFParam(SysyParser.ArrayFParamContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ArrayFParam}
	 * labeled alternative in {@link SysyParser#funcFParam}.
	 * @param ctx the parse tree
	 */
	void exitArrayFParam(SysyParser.ArrayFParamContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#block}.
	 * @param ctx the parse tree
	 */
	void enterBlock(SysyParser.BlockContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#block}.
	 * @param ctx the parse tree
	 */
	void exitBlock(SysyParser.BlockContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#blockItem}.
	 * @param ctx the parse tree
	 */
	void enterBlockItem(SysyParser.BlockItemContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#blockItem}.
	 * @param ctx the parse tree
	 */
	void exitBlockItem(SysyParser.BlockItemContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ExpressionStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void enterExpressionStatement(SysyParser.ExpressionStatementContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ExpressionStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void exitExpressionStatement(SysyParser.ExpressionStatementContext ctx);
	/**
	 * Enter a parse tree produced by the {@code CompoundStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void enterCompoundStatement(SysyParser.CompoundStatementContext ctx);
	/**
	 * Exit a parse tree produced by the {@code CompoundStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void exitCompoundStatement(SysyParser.CompoundStatementContext ctx);
	/**
	 * Enter a parse tree produced by the {@code IfElseStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void enterIfElseStatement(SysyParser.IfElseStatementContext ctx);
	/**
	 * Exit a parse tree produced by the {@code IfElseStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void exitIfElseStatement(SysyParser.IfElseStatementContext ctx);
	/**
	 * Enter a parse tree produced by the {@code WhileStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void enterWhileStatement(SysyParser.WhileStatementContext ctx);
	/**
	 * Exit a parse tree produced by the {@code WhileStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void exitWhileStatement(SysyParser.WhileStatementContext ctx);
	/**
	 * Enter a parse tree produced by the {@code BreakStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void enterBreakStatement(SysyParser.BreakStatementContext ctx);
	/**
	 * Exit a parse tree produced by the {@code BreakStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void exitBreakStatement(SysyParser.BreakStatementContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ContinueStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void enterContinueStatement(SysyParser.ContinueStatementContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ContinueStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void exitContinueStatement(SysyParser.ContinueStatementContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ReturnStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void enterReturnStatement(SysyParser.ReturnStatementContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ReturnStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void exitReturnStatement(SysyParser.ReturnStatementContext ctx);
	/**
	 * Enter a parse tree produced by the {@code EmptyStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void enterEmptyStatement(SysyParser.EmptyStatementContext ctx);
	/**
	 * Exit a parse tree produced by the {@code EmptyStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 */
	void exitEmptyStatement(SysyParser.EmptyStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#exp}.
	 * @param ctx the parse tree
	 */
	void enterExp(SysyParser.ExpContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#exp}.
	 * @param ctx the parse tree
	 */
	void exitExp(SysyParser.ExpContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#cond}.
	 * @param ctx the parse tree
	 */
	void enterCond(SysyParser.CondContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#cond}.
	 * @param ctx the parse tree
	 */
	void exitCond(SysyParser.CondContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ScalarLval}
	 * labeled alternative in {@link SysyParser#lval}.
	 * @param ctx the parse tree
	 */
	void enterScalarLval(SysyParser.ScalarLvalContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ScalarLval}
	 * labeled alternative in {@link SysyParser#lval}.
	 * @param ctx the parse tree
	 */
	void exitScalarLval(SysyParser.ScalarLvalContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ArrayLval}
	 * labeled alternative in {@link SysyParser#lval}.
	 * @param ctx the parse tree
	 */
	void enterArrayLval(SysyParser.ArrayLvalContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ArrayLval}
	 * labeled alternative in {@link SysyParser#lval}.
	 * @param ctx the parse tree
	 */
	void exitArrayLval(SysyParser.ArrayLvalContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ParenthesisedExp}
	 * labeled alternative in {@link SysyParser#primaryExp}.
	 * @param ctx the parse tree
	 */
	void enterParenthesisedExp(SysyParser.ParenthesisedExpContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ParenthesisedExp}
	 * labeled alternative in {@link SysyParser#primaryExp}.
	 * @param ctx the parse tree
	 */
	void exitParenthesisedExp(SysyParser.ParenthesisedExpContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ReadLVal}
	 * labeled alternative in {@link SysyParser#primaryExp}.
	 * @param ctx the parse tree
	 */
	void enterReadLVal(SysyParser.ReadLValContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ReadLVal}
	 * labeled alternative in {@link SysyParser#primaryExp}.
	 * @param ctx the parse tree
	 */
	void exitReadLVal(SysyParser.ReadLValContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ReadNumber}
	 * labeled alternative in {@link SysyParser#primaryExp}.
	 * @param ctx the parse tree
	 */
	void enterReadNumber(SysyParser.ReadNumberContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ReadNumber}
	 * labeled alternative in {@link SysyParser#primaryExp}.
	 * @param ctx the parse tree
	 */
	void exitReadNumber(SysyParser.ReadNumberContext ctx);
	/**
	 * Enter a parse tree produced by the {@code Number}
	 * labeled alternative in {@link SysyParser#primaryExp}.
	 * @param ctx the parse tree
	 */
	void enterNumber(SysyParser.NumberContext ctx);
	/**
	 * Exit a parse tree produced by the {@code Number}
	 * labeled alternative in {@link SysyParser#primaryExp}.
	 * @param ctx the parse tree
	 */
	void exitNumber(SysyParser.NumberContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#intConstant}.
	 * @param ctx the parse tree
	 */
	void enterIntConstant(SysyParser.IntConstantContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#intConstant}.
	 * @param ctx the parse tree
	 */
	void exitIntConstant(SysyParser.IntConstantContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#floatingConstant}.
	 * @param ctx the parse tree
	 */
	void enterFloatingConstant(SysyParser.FloatingConstantContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#floatingConstant}.
	 * @param ctx the parse tree
	 */
	void exitFloatingConstant(SysyParser.FloatingConstantContext ctx);
	/**
	 * Enter a parse tree produced by the {@code PrimaryOperation}
	 * labeled alternative in {@link SysyParser#unaryExp}.
	 * @param ctx the parse tree
	 */
	void enterPrimaryOperation(SysyParser.PrimaryOperationContext ctx);
	/**
	 * Exit a parse tree produced by the {@code PrimaryOperation}
	 * labeled alternative in {@link SysyParser#unaryExp}.
	 * @param ctx the parse tree
	 */
	void exitPrimaryOperation(SysyParser.PrimaryOperationContext ctx);
	/**
	 * Enter a parse tree produced by the {@code FuncCall}
	 * labeled alternative in {@link SysyParser#unaryExp}.
	 * @param ctx the parse tree
	 */
	void enterFuncCall(SysyParser.FuncCallContext ctx);
	/**
	 * Exit a parse tree produced by the {@code FuncCall}
	 * labeled alternative in {@link SysyParser#unaryExp}.
	 * @param ctx the parse tree
	 */
	void exitFuncCall(SysyParser.FuncCallContext ctx);
	/**
	 * Enter a parse tree produced by the {@code UnaryOperation}
	 * labeled alternative in {@link SysyParser#unaryExp}.
	 * @param ctx the parse tree
	 */
	void enterUnaryOperation(SysyParser.UnaryOperationContext ctx);
	/**
	 * Exit a parse tree produced by the {@code UnaryOperation}
	 * labeled alternative in {@link SysyParser#unaryExp}.
	 * @param ctx the parse tree
	 */
	void exitUnaryOperation(SysyParser.UnaryOperationContext ctx);
	/**
	 * Enter a parse tree produced by the {@code Pos}
	 * labeled alternative in {@link SysyParser#unaryOp}.
	 * @param ctx the parse tree
	 */
	void enterPos(SysyParser.PosContext ctx);
	/**
	 * Exit a parse tree produced by the {@code Pos}
	 * labeled alternative in {@link SysyParser#unaryOp}.
	 * @param ctx the parse tree
	 */
	void exitPos(SysyParser.PosContext ctx);
	/**
	 * Enter a parse tree produced by the {@code Neg}
	 * labeled alternative in {@link SysyParser#unaryOp}.
	 * @param ctx the parse tree
	 */
	void enterNeg(SysyParser.NegContext ctx);
	/**
	 * Exit a parse tree produced by the {@code Neg}
	 * labeled alternative in {@link SysyParser#unaryOp}.
	 * @param ctx the parse tree
	 */
	void exitNeg(SysyParser.NegContext ctx);
	/**
	 * Enter a parse tree produced by the {@code Not}
	 * labeled alternative in {@link SysyParser#unaryOp}.
	 * @param ctx the parse tree
	 */
	void enterNot(SysyParser.NotContext ctx);
	/**
	 * Exit a parse tree produced by the {@code Not}
	 * labeled alternative in {@link SysyParser#unaryOp}.
	 * @param ctx the parse tree
	 */
	void exitNot(SysyParser.NotContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#funcRParams}.
	 * @param ctx the parse tree
	 */
	void enterFuncRParams(SysyParser.FuncRParamsContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#funcRParams}.
	 * @param ctx the parse tree
	 */
	void exitFuncRParams(SysyParser.FuncRParamsContext ctx);
	/**
	 * Enter a parse tree produced by the {@code MulExp}
	 * labeled alternative in {@link SysyParser#mulExp}.
	 * @param ctx the parse tree
	 */
	void enterMulExp(SysyParser.MulExpContext ctx);
	/**
	 * Exit a parse tree produced by the {@code MulExp}
	 * labeled alternative in {@link SysyParser#mulExp}.
	 * @param ctx the parse tree
	 */
	void exitMulExp(SysyParser.MulExpContext ctx);
	/**
	 * Enter a parse tree produced by the {@code MulOp}
	 * labeled alternative in {@link SysyParser#mulOp}.
	 * @param ctx the parse tree
	 */
	void enterMulOp(SysyParser.MulOpContext ctx);
	/**
	 * Exit a parse tree produced by the {@code MulOp}
	 * labeled alternative in {@link SysyParser#mulOp}.
	 * @param ctx the parse tree
	 */
	void exitMulOp(SysyParser.MulOpContext ctx);
	/**
	 * Enter a parse tree produced by the {@code AddExp}
	 * labeled alternative in {@link SysyParser#addExp}.
	 * @param ctx the parse tree
	 */
	void enterAddExp(SysyParser.AddExpContext ctx);
	/**
	 * Exit a parse tree produced by the {@code AddExp}
	 * labeled alternative in {@link SysyParser#addExp}.
	 * @param ctx the parse tree
	 */
	void exitAddExp(SysyParser.AddExpContext ctx);
	/**
	 * Enter a parse tree produced by the {@code AddOp}
	 * labeled alternative in {@link SysyParser#addOp}.
	 * @param ctx the parse tree
	 */
	void enterAddOp(SysyParser.AddOpContext ctx);
	/**
	 * Exit a parse tree produced by the {@code AddOp}
	 * labeled alternative in {@link SysyParser#addOp}.
	 * @param ctx the parse tree
	 */
	void exitAddOp(SysyParser.AddOpContext ctx);
	/**
	 * Enter a parse tree produced by the {@code RelExp}
	 * labeled alternative in {@link SysyParser#relExp}.
	 * @param ctx the parse tree
	 */
	void enterRelExp(SysyParser.RelExpContext ctx);
	/**
	 * Exit a parse tree produced by the {@code RelExp}
	 * labeled alternative in {@link SysyParser#relExp}.
	 * @param ctx the parse tree
	 */
	void exitRelExp(SysyParser.RelExpContext ctx);
	/**
	 * Enter a parse tree produced by the {@code RelOp}
	 * labeled alternative in {@link SysyParser#relOp}.
	 * @param ctx the parse tree
	 */
	void enterRelOp(SysyParser.RelOpContext ctx);
	/**
	 * Exit a parse tree produced by the {@code RelOp}
	 * labeled alternative in {@link SysyParser#relOp}.
	 * @param ctx the parse tree
	 */
	void exitRelOp(SysyParser.RelOpContext ctx);
	/**
	 * Enter a parse tree produced by the {@code EqExp}
	 * labeled alternative in {@link SysyParser#eqExp}.
	 * @param ctx the parse tree
	 */
	void enterEqExp(SysyParser.EqExpContext ctx);
	/**
	 * Exit a parse tree produced by the {@code EqExp}
	 * labeled alternative in {@link SysyParser#eqExp}.
	 * @param ctx the parse tree
	 */
	void exitEqExp(SysyParser.EqExpContext ctx);
	/**
	 * Enter a parse tree produced by the {@code EqOp}
	 * labeled alternative in {@link SysyParser#eqOp}.
	 * @param ctx the parse tree
	 */
	void enterEqOp(SysyParser.EqOpContext ctx);
	/**
	 * Exit a parse tree produced by the {@code EqOp}
	 * labeled alternative in {@link SysyParser#eqOp}.
	 * @param ctx the parse tree
	 */
	void exitEqOp(SysyParser.EqOpContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#lAndExp}.
	 * @param ctx the parse tree
	 */
	void enterLAndExp(SysyParser.LAndExpContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#lAndExp}.
	 * @param ctx the parse tree
	 */
	void exitLAndExp(SysyParser.LAndExpContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#lOrExp}.
	 * @param ctx the parse tree
	 */
	void enterLOrExp(SysyParser.LOrExpContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#lOrExp}.
	 * @param ctx the parse tree
	 */
	void exitLOrExp(SysyParser.LOrExpContext ctx);
	/**
	 * Enter a parse tree produced by {@link SysyParser#constExp}.
	 * @param ctx the parse tree
	 */
	void enterConstExp(SysyParser.ConstExpContext ctx);
	/**
	 * Exit a parse tree produced by {@link SysyParser#constExp}.
	 * @param ctx the parse tree
	 */
	void exitConstExp(SysyParser.ConstExpContext ctx);
}
