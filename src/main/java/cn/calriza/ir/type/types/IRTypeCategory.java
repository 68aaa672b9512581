/*
 * Kinds of IR type, which getCategory returns to tell type classes apart.
 */
package cn.calriza.ir.type.types;

public enum IRTypeCategory {
    ARRAY,
    FUNC,
    LABEL,
    POINTER,
    FLOAT,
    INT,
    VOID,
    STRING, BOOL
}
