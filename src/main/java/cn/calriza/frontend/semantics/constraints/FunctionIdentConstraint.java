/*
 * Extends an identifier constraint with a function's return type, held as a string, and its
 * parameter constraints, both fixed at construction.
 */
package cn.calriza.frontend.semantics.constraints;

import java.util.List;

public class FunctionIdentConstraint extends IdentConstraint {

  public final String returnType;
  public final List<IdentConstraint> params;

  public FunctionIdentConstraint(String identName, TypeConstraint typeConstraint,
                                 boolean constantConstraint, String returnType,
                                 List<IdentConstraint> params) {
    super(identName, typeConstraint, constantConstraint);
    this.returnType = returnType;
    this.params = params;
  }
}
