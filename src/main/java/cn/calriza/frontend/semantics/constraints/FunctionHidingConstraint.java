/*
 * Tracks the names of functions hidden in each nested scope, using a stack of name sets that
 * enterScope pushes and exitScope pops. isHidden checks every scope still open.
 */
package cn.calriza.frontend.semantics.constraints;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

public class FunctionHidingConstraint {
  private final Deque<Set<String>> hiddenFuncStack = new ArrayDeque<>();
  private ScopeConstraint currentScopeConstraint;

  public void enterScope() {
    hiddenFuncStack.push(new HashSet<>());
  }

  /**
   * Requires an open scope, and adds the name to the innermost set only.
   */
  public void addHiddenFunction(String funcName) {
    assert hiddenFuncStack.peek() != null;
    hiddenFuncStack.peek().add(funcName);
  }

  public void exitScope() {
    hiddenFuncStack.pop();
  }

  public boolean isHidden(String funcName) {
    for (Set<String> hiddenList : hiddenFuncStack) {
      if (hiddenList.contains(funcName)) {
        return true;
      }
    }
    return false;
  }
}
