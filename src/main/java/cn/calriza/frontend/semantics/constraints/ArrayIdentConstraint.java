/*
 * Marks an identifier constraint for arrays, adding nothing to IdentConstraint.
 */
package cn.calriza.frontend.semantics.constraints;

public class ArrayIdentConstraint extends IdentConstraint {
}
