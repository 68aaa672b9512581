package cn.calriza.utils;

import cn.calriza.ir.type.Type;

import java.util.ArrayList;

/**
 * Keys of the type stores in Instance; equal by value, so each type is built once.
 */
public class KeyClass {

    public record ArrayKey(Type dataType, int length) {
    }

    /**
     * Record equality compares the ArrayList element by element, so equal parameter lists give
     * equal keys.
     */
    public record FuncKey(Type returnType, ArrayList<Type> parameters) {
    }

    public record PointerKey(Type pointedType) {
    }
}
