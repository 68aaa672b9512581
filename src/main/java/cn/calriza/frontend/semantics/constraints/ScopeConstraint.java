package cn.calriza.frontend.semantics.constraints;

import java.util.HashMap;
import java.util.Map;

/**
 * ScopeConstraint
 * <p>
 * Used to store ident constraints(viz. name, type, constant/var)
 * <p>
 * Because vars in one scope can't be declared repeatedly
 * So it does not support ident overloading
 */
public class ScopeConstraint {

  private final Map<String, IdentConstraint> idents = new HashMap<>();

  public ScopeConstraint() {

  }

  /**
   * A name is legal to declare only if this scope does not already hold it.
   */
  public boolean legalIdentDecl(String identName) {
    return !idents.containsKey(identName);
  }

  public boolean legalIdentUsage(String identName) {
    return idents.containsKey(identName);
  }

  /**
   * An existing entry with the same name is silently replaced, so callers should check
   * legalIdentDecl first.
   */
  public void addIdentDecl(IdentConstraint identConstraint) {
    idents.put(identConstraint.identName, identConstraint);
  }

  public IdentConstraint getIdent(String name) {
    return idents.get(name);
  }

  /**
   * Throws ClassCastException if the name maps to a non-function constraint; returns null if
   * absent.
   */
  public FunctionIdentConstraint getFuncIdent(String name) {
    return (FunctionIdentConstraint) getIdent(name);
  }
}
