/*
 * Records an identifier's name, its kind (function, array, int or float) and whether it is
 * constant, in public mutable fields.
 */
package cn.calriza.frontend.semantics.constraints;

public class IdentConstraint {
  public String identName;
  public TypeConstraint typeConstraint;
  public boolean constantConstraint;

  public enum TypeConstraint {
    FUNCTION, ARRAY, INT, FLOAT
  }

  /**
   * Leaves the name and kind null and the constant flag false until they are set.
   */
  public IdentConstraint() {

  }

  public IdentConstraint(String identName, TypeConstraint typeConstraint,
                         boolean constantConstraint) {
    this.identName = identName;
    this.typeConstraint = typeConstraint;
    this.constantConstraint = constantConstraint;
  }
}
