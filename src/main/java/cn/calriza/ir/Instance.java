/*
 * Interns IR constants and types. Int and float constants, and array, function and pointer types,
 * are cached per key in Singleton stores, so repeated requests get one shared object. The six
 * primitive types exist as single fixed objects. Each public static method forwards to a private
 * nested holder class, and a holder is initialized only when it is first used.
 */
package cn.calriza.ir;

import cn.calriza.ir.type.Type;
import cn.calriza.ir.type.types.IRArrayType;
import cn.calriza.ir.type.types.IRFuncType;
import cn.calriza.ir.type.types.IRPointerType;
import cn.calriza.ir.type.types.IRPrimitiveType;
import cn.calriza.ir.type.types.IRTypeCategory;
import cn.calriza.ir.value.initializer.constants.Constant;
import cn.calriza.ir.value.initializer.constants.FloatConstant;
import cn.calriza.ir.value.initializer.constants.IntConstant;
import cn.calriza.utils.KeyClass;
import cn.calriza.utils.Singleton;

import java.util.ArrayList;

/**
 * Instance only include constants and types
 */
public class Instance {


    /**
     * *********************************************** Init Static Inner Class ***********************************************
     */
    private static class IntConstInstance {
        /**
         * Maps each int value to its IntConstant. On a miss a new constant is built, and whatever
         * insertInstance returns is handed back.
         */
        private static final Singleton<Integer, IntConstant> store = new Singleton<Integer, IntConstant>();

        public static IntConstant getInstance(int intValue) {
            if (store.checkInstance(intValue))
                return store.getInstance(intValue);
            IntConstant value = new IntConstant(intValue);
            return store.insertInstance(intValue, value);
        }
    }

    private static class FloatConstInstance {
        /**
         * Uses the same scheme for floats, keyed by the boxed Float value.
         */
        private static final Singleton<Float, FloatConstant> store = new Singleton<Float, FloatConstant>();

        public static FloatConstant getInstance(float floatValue) {
            if (store.checkInstance(floatValue))
                return store.getInstance(floatValue);
            FloatConstant value = new FloatConstant(floatValue);
            return store.insertInstance(floatValue, value);
        }
    }

    private static class ArrayTypeInstance {
        /**
         * Each lookup builds a fresh key from the element type and the length. A cached type is
         * found only if the store matches that key to the one saved earlier.
         */
        private static final Singleton<KeyClass.ArrayKey, IRArrayType> store = new Singleton<KeyClass.ArrayKey, IRArrayType>();

        public static IRArrayType getInstance(Type dataType, int length) {
            KeyClass.ArrayKey key = new KeyClass.ArrayKey(dataType, length);
            if (store.checkInstance(key))
                return store.getInstance(key);
            IRArrayType value = new IRArrayType(dataType, length);
            return store.insertInstance(key, value);
        }
    }

    private static class FuncTypeInstance {
        /**
         * Keyed by the return type together with the parameter type list. The same list object is
         * passed to both the key and the new IRFuncType.
         */
        private static final Singleton<KeyClass.FuncKey, IRFuncType> store = new Singleton<KeyClass.FuncKey, IRFuncType>();

        public static IRFuncType getInstance(Type returnType, ArrayList<Type> parameters) {
            KeyClass.FuncKey key = new KeyClass.FuncKey(returnType, parameters);
            if (store.checkInstance(key))
                return store.getInstance(key);
            IRFuncType value = new IRFuncType(returnType, parameters);
            return store.insertInstance(key, value);
        }
    }

    private static class PointerTypeInstance {
        /**
         * Keeps one pointer type per pointed-to type, keyed by that type.
         */
        private static final Singleton<KeyClass.PointerKey, IRPointerType> store = new Singleton<KeyClass.PointerKey, IRPointerType>();

        public static IRPointerType getInstance(Type pointedType) {
            KeyClass.PointerKey pointerKey = new KeyClass.PointerKey(pointedType);
            if (store.checkInstance(pointerKey))
                return store.getInstance(pointerKey);
            IRPointerType value = new IRPointerType(pointedType);
            return store.insertInstance(pointerKey, value);
        }
    }

    private static class PrimitiveTypeInstance {
        /**
         * The six primitive types are built once, when this holder is first touched. The getters
         * return these objects and never fresh copies.
         */
        private static final IRPrimitiveType strType = new IRPrimitiveType(IRTypeCategory.STRING);
        private static final IRPrimitiveType floatType = new IRPrimitiveType(IRTypeCategory.FLOAT);
        private static final IRPrimitiveType intType = new IRPrimitiveType(IRTypeCategory.INT);
        private static final IRPrimitiveType labelType = new IRPrimitiveType(IRTypeCategory.LABEL);
        private static final IRPrimitiveType voidType = new IRPrimitiveType(IRTypeCategory.VOID);
        private static final IRPrimitiveType boolType = new IRPrimitiveType(IRTypeCategory.BOOL);
    }

    /**
     * Gives the zero of a scalar element type: 0.0f for FLOAT and 0 for INT, both interned. VOID
     * and every other category, such as BOOL or pointers, yield null, since the variable starts
     * out null.
     */
    public static Constant getZeroConstant(Type elemType) {
        Constant zeroConst = null;
        if (elemType.getCategory() == IRTypeCategory.FLOAT) {
            zeroConst = FloatConstInstance.getInstance(0.0f);
        } else if (elemType.getCategory() == IRTypeCategory.INT) {
            zeroConst = IntConstInstance.getInstance(0);
        } else if (elemType.getCategory() == IRTypeCategory.VOID) {
            zeroConst = null;
        }
        return zeroConst;
    }

    public static IntConstant getZeroInt() {
        // The cast holds because getTypeInt's category is INT, so getZeroConstant returns an
        // IntConstant from the int store.
        return (IntConstant) getZeroConstant(getTypeInt());
    }

    public static IntConstant getInt(int i) {
        // Interned: calling getInt(5) twice returns the same IntConstant object.
        return IntConstInstance.getInstance(i);
    }

    public static FloatConstant getFloat(float f) {
        return FloatConstInstance.getInstance(f);
    }

    public static IRArrayType getTypeArray(Type dataType, int length) {
        return ArrayTypeInstance.getInstance(dataType, length);
    }

    public static IRPointerType getTypePointer(Type pointedType) {
        return PointerTypeInstance.getInstance(pointedType);
    }

    public static IRPrimitiveType getTypeString() {
        return PrimitiveTypeInstance.strType;
    }

    public static IRPrimitiveType getTypeFloat() {
        return PrimitiveTypeInstance.floatType;
    }

    public static IRPrimitiveType getTypeBool() {
        return PrimitiveTypeInstance.boolType;
    }

    public static IRPrimitiveType getTypeInt() {
        return PrimitiveTypeInstance.intType;
    }

    public static IRPrimitiveType getTypeVoid() {
        return PrimitiveTypeInstance.voidType;

    }

    public static IRPrimitiveType getTypeLabel() {
        return PrimitiveTypeInstance.labelType;
    }


}
