/*
 * Supplies an empty body for every callback of the Sysy listener interface, so a subclass
 * overrides only the callbacks it needs and inherits do-nothing behaviour for the rest. A tree
 * walker drives an instance: for each rule node it calls the matching enter method before
 * descending into the children and the matching exit method after them. Any state a subclass
 * builds on enter can therefore be finished on exit of the same node. The class keeps no fields,
 * so all state lives in subclasses.
 */
package cn.calriza.frontend.antlr;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Concrete rather than abstract, so it can be instantiated and walked as a listener that reacts to
 * nothing. Any callback a subclass leaves out still has a body here.
 */
public class SysyBaseListener implements SysyListener {
	/**
	 * Listener callbacks return void, so results computed on exit must be stored in subclass
	 * fields or in a map keyed by the context object, not returned.
	 */
	@Override
	public void enterCompUnit(SysyParser.CompUnitContext ctx) {}

	@Override
	public void exitCompUnit(SysyParser.CompUnitContext ctx) {}

	/**
	 * ConstDecl and VarDecl get separate pairs; a subclass that tracks every declaration must
	 * override both.
	 */
	@Override
	public void enterConstDecl(SysyParser.ConstDeclContext ctx) {}

	@Override
	public void exitConstDecl(SysyParser.ConstDeclContext ctx) {}

	@Override
	public void enterVarDecl(SysyParser.VarDeclContext ctx) {}

	@Override
	public void exitVarDecl(SysyParser.VarDeclContext ctx) {}

	@Override
	public void enterBType(SysyParser.BTypeContext ctx) {}

	@Override
	public void exitBType(SysyParser.BTypeContext ctx) {}

	/**
	 * Scalar and array definitions have separate pairs, for constants here and variables below;
	 * overriding only one pair leaves the other form unreported.
	 */
	@Override
	public void enterScalarConstDef(SysyParser.ScalarConstDefContext ctx) {}

	@Override
	public void exitScalarConstDef(SysyParser.ScalarConstDefContext ctx) {}

	@Override
	public void enterArrayConstDef(SysyParser.ArrayConstDefContext ctx) {}

	@Override
	public void exitArrayConstDef(SysyParser.ArrayConstDefContext ctx) {}

	@Override
	public void enterScalarVarDef(SysyParser.ScalarVarDefContext ctx) {}

	@Override
	public void exitScalarVarDef(SysyParser.ScalarVarDefContext ctx) {}

	@Override
	public void enterArrayVarDef(SysyParser.ArrayVarDefContext ctx) {}

	@Override
	public void exitArrayVarDef(SysyParser.ArrayVarDefContext ctx) {}

	/**
	 * If one initialiser node contains another, their enter and exit calls nest, so a stack kept
	 * by a subclass stays balanced.
	 */
	@Override
	public void enterScalarConstInitVal(SysyParser.ScalarConstInitValContext ctx) {}

	@Override
	public void exitScalarConstInitVal(SysyParser.ScalarConstInitValContext ctx) {}

	@Override
	public void enterArrayConstInitVal(SysyParser.ArrayConstInitValContext ctx) {}

	@Override
	public void exitArrayConstInitVal(SysyParser.ArrayConstInitValContext ctx) {}

	@Override
	public void enterScalarInitVal(SysyParser.ScalarInitValContext ctx) {}

	@Override
	public void exitScalarInitVal(SysyParser.ScalarInitValContext ctx) {}

	@Override
	public void enterArrayInitVal(SysyParser.ArrayInitValContext ctx) {}

	@Override
	public void exitArrayInitVal(SysyParser.ArrayInitValContext ctx) {}

	/**
	 * Per-function state opened in enterFuncDef can be closed in exitFuncDef, because all of the
	 * node's descendants are reported in between.
	 */
	@Override
	public void enterFuncDef(SysyParser.FuncDefContext ctx) {}

	@Override
	public void exitFuncDef(SysyParser.FuncDefContext ctx) {}

	@Override
	public void enterFuncType(SysyParser.FuncTypeContext ctx) {}

	@Override
	public void exitFuncType(SysyParser.FuncTypeContext ctx) {}

	/**
	 * Parameters again come in scalar and array forms, each needing its own override.
	 */
	@Override
	public void enterScalarFParam(SysyParser.ScalarFParamContext ctx) {}

	@Override
	public void exitScalarFParam(SysyParser.ScalarFParamContext ctx) {}

	@Override
	public void enterArrayFParam(SysyParser.ArrayFParamContext ctx) {}

	@Override
	public void exitArrayFParam(SysyParser.ArrayFParamContext ctx) {}

	/**
	 * When Block nodes nest, their pairs nest too, so a scope stack pushed here and popped in
	 * exitBlock stays in step with the tree.
	 */
	@Override
	public void enterBlock(SysyParser.BlockContext ctx) {}

	@Override
	public void exitBlock(SysyParser.BlockContext ctx) {}

	@Override
	public void enterBlockItem(SysyParser.BlockItemContext ctx) {}

	@Override
	public void exitBlockItem(SysyParser.BlockItemContext ctx) {}

	/**
	 * Each statement form has its own pair and there is no shared statement callback, so code that
	 * must see every statement overrides each form or uses enterEveryRule.
	 */
	@Override
	public void enterExpressionStatement(SysyParser.ExpressionStatementContext ctx) {}

	@Override
	public void exitExpressionStatement(SysyParser.ExpressionStatementContext ctx) {}

	@Override
	public void enterCompoundStatement(SysyParser.CompoundStatementContext ctx) {}

	@Override
	public void exitCompoundStatement(SysyParser.CompoundStatementContext ctx) {}

	@Override
	public void enterIfElseStatement(SysyParser.IfElseStatementContext ctx) {}

	@Override
	public void exitIfElseStatement(SysyParser.IfElseStatementContext ctx) {}

	@Override
	public void enterWhileStatement(SysyParser.WhileStatementContext ctx) {}

	@Override
	public void exitWhileStatement(SysyParser.WhileStatementContext ctx) {}

	@Override
	public void enterBreakStatement(SysyParser.BreakStatementContext ctx) {}

	@Override
	public void exitBreakStatement(SysyParser.BreakStatementContext ctx) {}

	@Override
	public void enterContinueStatement(SysyParser.ContinueStatementContext ctx) {}

	@Override
	public void exitContinueStatement(SysyParser.ContinueStatementContext ctx) {}

	@Override
	public void enterReturnStatement(SysyParser.ReturnStatementContext ctx) {}

	@Override
	public void exitReturnStatement(SysyParser.ReturnStatementContext ctx) {}

	@Override
	public void enterEmptyStatement(SysyParser.EmptyStatementContext ctx) {}

	@Override
	public void exitEmptyStatement(SysyParser.EmptyStatementContext ctx) {}

	@Override
	public void enterExp(SysyParser.ExpContext ctx) {}

	@Override
	public void exitExp(SysyParser.ExpContext ctx) {}

	@Override
	public void enterCond(SysyParser.CondContext ctx) {}

	@Override
	public void exitCond(SysyParser.CondContext ctx) {}

	@Override
	public void enterScalarLval(SysyParser.ScalarLvalContext ctx) {}

	@Override
	public void exitScalarLval(SysyParser.ScalarLvalContext ctx) {}

	@Override
	public void enterArrayLval(SysyParser.ArrayLvalContext ctx) {}

	@Override
	public void exitArrayLval(SysyParser.ArrayLvalContext ctx) {}

	@Override
	public void enterParenthesisedExp(SysyParser.ParenthesisedExpContext ctx) {}

	@Override
	public void exitParenthesisedExp(SysyParser.ParenthesisedExpContext ctx) {}

	@Override
	public void enterReadLVal(SysyParser.ReadLValContext ctx) {}

	@Override
	public void exitReadLVal(SysyParser.ReadLValContext ctx) {}

	@Override
	public void enterReadNumber(SysyParser.ReadNumberContext ctx) {}

	@Override
	public void exitReadNumber(SysyParser.ReadNumberContext ctx) {}

	@Override
	public void enterNumber(SysyParser.NumberContext ctx) {}

	@Override
	public void exitNumber(SysyParser.NumberContext ctx) {}

	@Override
	public void enterIntConstant(SysyParser.IntConstantContext ctx) {}

	@Override
	public void exitIntConstant(SysyParser.IntConstantContext ctx) {}

	@Override
	public void enterFloatingConstant(SysyParser.FloatingConstantContext ctx) {}

	@Override
	public void exitFloatingConstant(SysyParser.FloatingConstantContext ctx) {}

	@Override
	public void enterPrimaryOperation(SysyParser.PrimaryOperationContext ctx) {}

	@Override
	public void exitPrimaryOperation(SysyParser.PrimaryOperationContext ctx) {}

	@Override
	public void enterFuncCall(SysyParser.FuncCallContext ctx) {}

	@Override
	public void exitFuncCall(SysyParser.FuncCallContext ctx) {}

	@Override
	public void enterUnaryOperation(SysyParser.UnaryOperationContext ctx) {}

	@Override
	public void exitUnaryOperation(SysyParser.UnaryOperationContext ctx) {}

	/**
	 * Pos, Neg and Not each have their own pair; which operator applies is told by which callback
	 * fires, not by a parameter.
	 */
	@Override
	public void enterPos(SysyParser.PosContext ctx) {}

	@Override
	public void exitPos(SysyParser.PosContext ctx) {}

	@Override
	public void enterNeg(SysyParser.NegContext ctx) {}

	@Override
	public void exitNeg(SysyParser.NegContext ctx) {}

	@Override
	public void enterNot(SysyParser.NotContext ctx) {}

	@Override
	public void exitNot(SysyParser.NotContext ctx) {}

	@Override
	public void enterFuncRParams(SysyParser.FuncRParamsContext ctx) {}

	@Override
	public void exitFuncRParams(SysyParser.FuncRParamsContext ctx) {}

	/**
	 * The operator nodes MulOp, AddOp, RelOp and EqOp get pairs separate from the expression
	 * pairs, so the operator node can be inspected on its own.
	 */
	@Override
	public void enterMulExp(SysyParser.MulExpContext ctx) {}

	@Override
	public void exitMulExp(SysyParser.MulExpContext ctx) {}

	@Override
	public void enterMulOp(SysyParser.MulOpContext ctx) {}

	@Override
	public void exitMulOp(SysyParser.MulOpContext ctx) {}

	@Override
	public void enterAddExp(SysyParser.AddExpContext ctx) {}

	@Override
	public void exitAddExp(SysyParser.AddExpContext ctx) {}

	@Override
	public void enterAddOp(SysyParser.AddOpContext ctx) {}

	@Override
	public void exitAddOp(SysyParser.AddOpContext ctx) {}

	@Override
	public void enterRelExp(SysyParser.RelExpContext ctx) {}

	@Override
	public void exitRelExp(SysyParser.RelExpContext ctx) {}

	@Override
	public void enterRelOp(SysyParser.RelOpContext ctx) {}

	@Override
	public void exitRelOp(SysyParser.RelOpContext ctx) {}

	@Override
	public void enterEqExp(SysyParser.EqExpContext ctx) {}

	@Override
	public void exitEqExp(SysyParser.EqExpContext ctx) {}

	@Override
	public void enterEqOp(SysyParser.EqOpContext ctx) {}

	@Override
	public void exitEqOp(SysyParser.EqOpContext ctx) {}

	@Override
	public void enterLAndExp(SysyParser.LAndExpContext ctx) {}

	@Override
	public void exitLAndExp(SysyParser.LAndExpContext ctx) {}

	@Override
	public void enterLOrExp(SysyParser.LOrExpContext ctx) {}

	@Override
	public void exitLOrExp(SysyParser.LOrExpContext ctx) {}

	@Override
	public void enterConstExp(SysyParser.ConstExpContext ctx) {}

	@Override
	public void exitConstExp(SysyParser.ConstExpContext ctx) {}

	/**
	 * For each rule node the walker calls enterEveryRule before the rule's own enter method and
	 * exitEveryRule after its own exit method. For a MulExp node the order is enterEveryRule,
	 * enterMulExp, children, exitMulExp, exitEveryRule.
	 */
	@Override
	public void enterEveryRule(ParserRuleContext ctx) {}

	@Override
	public void exitEveryRule(ParserRuleContext ctx) {}

	/**
	 * Called for each token leaf; tokens have no enter/exit pair, so this is the only hook that
	 * sees them.
	 */
	@Override
	public void visitTerminal(TerminalNode node) {}

	/**
	 * Called instead of visitTerminal for leaves produced during the parser's error recovery. With
	 * this empty body they are ignored, so a subclass must override it to react to them during the
	 * walk.
	 */
	@Override
	public void visitErrorNode(ErrorNode node) {}
}
