package cn.calriza.frontend.antlr;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * This interface defines a complete generic visitor for a parse tree produced
 * by {@link SysyParser}.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
public interface SysyVisitor<T> extends ParseTreeVisitor<T> {
	/**
	 * Visit a parse tree produced by {@link SysyParser#compUnit}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCompUnit(SysyParser.CompUnitContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#constDecl}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConstDecl(SysyParser.ConstDeclContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#varDecl}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitVarDecl(SysyParser.VarDeclContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#bType}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitBType(SysyParser.BTypeContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ScalarConstDef}
	 * labeled alternative in {@link SysyParser#constDef}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitScalarConstDef(SysyParser.ScalarConstDefContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ArrayConstDef}
	 * labeled alternative in {@link SysyParser#constDef}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitArrayConstDef(SysyParser.ArrayConstDefContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ScalarVarDef}
	 * labeled alternative in {@link SysyParser#varDef}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitScalarVarDef(SysyParser.ScalarVarDefContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ArrayVarDef}
	 * labeled alternative in {@link SysyParser#varDef}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitArrayVarDef(SysyParser.ArrayVarDefContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ScalarConstInitVal}
	 * labeled alternative in {@link SysyParser#constInitVal}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitScalarConstInitVal(SysyParser.ScalarConstInitValContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ArrayConstInitVal}
	 * labeled alternative in {@link SysyParser#constInitVal}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitArrayConstInitVal(SysyParser.ArrayConstInitValContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ScalarInitVal}
	 * labeled alternative in {@link SysyParser#initVal}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitScalarInitVal(SysyParser.ScalarInitValContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ArrayInitVal}
	 * labeled alternative in {@link SysyParser#initVal}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitArrayInitVal(SysyParser.ArrayInitValContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#funcDef}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFuncDef(SysyParser.FuncDefContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#funcType}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFuncType(SysyParser.FuncTypeContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ScalarFParam}
	 * labeled alternative in {@link SysyParser#funcFParam}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitScalarFParam(SysyParser.ScalarFParamContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ArrayFParam}
	 * labeled alternative in {@link SysyParser#funcFParam}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitArrayFParam(SysyParser.ArrayFParamContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#block}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitBlock(SysyParser.BlockContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#blockItem}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitBlockItem(SysyParser.BlockItemContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ExpressionStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitExpressionStatement(SysyParser.ExpressionStatementContext ctx);
	/**
	 * Visit a parse tree produced by the {@code CompoundStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCompoundStatement(SysyParser.CompoundStatementContext ctx);
	/**
	 * Visit a parse tree produced by the {@code IfElseStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIfElseStatement(SysyParser.IfElseStatementContext ctx);
	/**
	 * Visit a parse tree produced by the {@code WhileStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitWhileStatement(SysyParser.WhileStatementContext ctx);
	/**
	 * Visit a parse tree produced by the {@code BreakStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitBreakStatement(SysyParser.BreakStatementContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ContinueStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitContinueStatement(SysyParser.ContinueStatementContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ReturnStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitReturnStatement(SysyParser.ReturnStatementContext ctx);
	/**
	 * Visit a parse tree produced by the {@code EmptyStatement}
	 * labeled alternative in {@link SysyParser#statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitEmptyStatement(SysyParser.EmptyStatementContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#exp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitExp(SysyParser.ExpContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#cond}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCond(SysyParser.CondContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ScalarLval}
	 * labeled alternative in {@link SysyParser#lval}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitScalarLval(SysyParser.ScalarLvalContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ArrayLval}
	 * labeled alternative in {@link SysyParser#lval}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitArrayLval(SysyParser.ArrayLvalContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ParenthesisedExp}
	 * labeled alternative in {@link SysyParser#primaryExp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitParenthesisedExp(SysyParser.ParenthesisedExpContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ReadLVal}
	 * labeled alternative in {@link SysyParser#primaryExp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitReadLVal(SysyParser.ReadLValContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ReadNumber}
	 * labeled alternative in {@link SysyParser#primaryExp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitReadNumber(SysyParser.ReadNumberContext ctx);
	/**
	 * Visit a parse tree produced by the {@code Number}
	 * labeled alternative in {@link SysyParser#primaryExp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNumber(SysyParser.NumberContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#intConstant}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIntConstant(SysyParser.IntConstantContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#floatingConstant}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFloatingConstant(SysyParser.FloatingConstantContext ctx);
	/**
	 * Visit a parse tree produced by the {@code PrimaryOperation}
	 * labeled alternative in {@link SysyParser#unaryExp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPrimaryOperation(SysyParser.PrimaryOperationContext ctx);
	/**
	 * Visit a parse tree produced by the {@code FuncCall}
	 * labeled alternative in {@link SysyParser#unaryExp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFuncCall(SysyParser.FuncCallContext ctx);
	/**
	 * Visit a parse tree produced by the {@code UnaryOperation}
	 * labeled alternative in {@link SysyParser#unaryExp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitUnaryOperation(SysyParser.UnaryOperationContext ctx);
	/**
	 * Visit a parse tree produced by the {@code Pos}
	 * labeled alternative in {@link SysyParser#unaryOp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPos(SysyParser.PosContext ctx);
	/**
	 * Visit a parse tree produced by the {@code Neg}
	 * labeled alternative in {@link SysyParser#unaryOp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNeg(SysyParser.NegContext ctx);
	/**
	 * Visit a parse tree produced by the {@code Not}
	 * labeled alternative in {@link SysyParser#unaryOp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNot(SysyParser.NotContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#funcRParams}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFuncRParams(SysyParser.FuncRParamsContext ctx);
	/**
	 * Visit a parse tree produced by the {@code MulExp}
	 * labeled alternative in {@link SysyParser#mulExp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitMulExp(SysyParser.MulExpContext ctx);
	/**
	 * Visit a parse tree produced by the {@code MulOp}
	 * labeled alternative in {@link SysyParser#mulOp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitMulOp(SysyParser.MulOpContext ctx);
	/**
	 * Visit a parse tree produced by the {@code AddExp}
	 * labeled alternative in {@link SysyParser#addExp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAddExp(SysyParser.AddExpContext ctx);
	/**
	 * Visit a parse tree produced by the {@code AddOp}
	 * labeled alternative in {@link SysyParser#addOp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAddOp(SysyParser.AddOpContext ctx);
	/**
	 * Visit a parse tree produced by the {@code RelExp}
	 * labeled alternative in {@link SysyParser#relExp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitRelExp(SysyParser.RelExpContext ctx);
	/**
	 * Visit a parse tree produced by the {@code RelOp}
	 * labeled alternative in {@link SysyParser#relOp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitRelOp(SysyParser.RelOpContext ctx);
	/**
	 * Visit a parse tree produced by the {@code EqExp}
	 * labeled alternative in {@link SysyParser#eqExp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitEqExp(SysyParser.EqExpContext ctx);
	/**
	 * Visit a parse tree produced by the {@code EqOp}
	 * labeled alternative in {@link SysyParser#eqOp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitEqOp(SysyParser.EqOpContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#lAndExp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitLAndExp(SysyParser.LAndExpContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#lOrExp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitLOrExp(SysyParser.LOrExpContext ctx);
	/**
	 * Visit a parse tree produced by {@link SysyParser#constExp}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConstExp(SysyParser.ConstExpContext ctx);
}
