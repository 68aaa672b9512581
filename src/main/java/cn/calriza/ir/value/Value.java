/*
 * Base IR value carrying a name, a type and the list of users that reference it, which users
 * register and unregister through the use-list methods.
 */
package cn.calriza.ir.value;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.Type;
import cn.calriza.ir.value.user.User;

import java.util.ArrayList;

public class Value {
    private String name;
    /**
     * Protected so subclasses such as Function can replace the type after construction.
     */
    protected Type type;
    private ArrayList<User> usedBy;

    public Value() {
        this.usedBy = new ArrayList<>();
        this.type = Instance.getTypeVoid();
    }

    public Value(Type type) {
        this.usedBy = new ArrayList<>();
        this.type = type;
    }

    public Value(Type type, String name) {
        this.usedBy = new ArrayList<>();
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public ArrayList<User> getUsedBy() {
        return usedBy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addUseList(User newUser) {
        usedBy.add(newUser);
    }

    /**
     * Removes one occurrence per call, so a user added twice needs two removals; removing a user
     * not in the list throws.
     */
    public void removeUseList(User user) {
        if (usedBy.contains(user)) {
            usedBy.remove(user);
        } else {
            throw new RuntimeException("UseList has no specified use element!");
        }
    }
}
