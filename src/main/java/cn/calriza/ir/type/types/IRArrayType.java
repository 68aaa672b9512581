/*
 * Models an array type whose constructor flattens nested array types into a list of per-level
 * lengths plus the innermost non-array element type, which the length queries then multiply over;
 * a length of 0 prints as a pointer to the data type instead of a bracketed array.
 */
package cn.calriza.ir.type.types;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.Type;
import cn.calriza.ir.value.Value;

import java.util.ArrayList;
import java.util.List;

public class IRArrayType extends Type {
    private Type dataType;
    private int length;
    private ArrayList<Integer> dimensions;
    private Type elementType;

    public IRArrayType(Type dataType) {
        this(dataType, 0);
    }

    public IRArrayType(Type dataType, int length) {
        this.dataType = dataType;
        this.length = length;
        calParams();
    }

    public Type getDataType() {
        return dataType;
    }

    public int getLength() {
        return length;
    }

    /**
     * Product of every dimension except the first: 3 for [2 x [3 x i32]], and 1 for a one-level
     * array.
     */
    public int getRemainLength() {
        int len = 1;
        for (int i = 1, size = dimensions.size(); i < size; i++)
            len *= dimensions.get(i);
        return len;
    }

    public int getTotalLength() {
        int totalLength = 1;
        for (int length : dimensions) {
            totalLength *= length;
        }
        return totalLength;
    }

    public Type getElementType() {
        return elementType;
    }

    public ArrayList<Integer> getDimensions() {
        return dimensions;
    }

    /**
     * Walks from this type through each nested data type while the category is ARRAY, outermost
     * first; for [2 x [3 x i32]] the dimensions become [2, 3] and elementType becomes i32. It
     * reads dataType and length, so the constructor assigns both before calling it.
     */
    private void calParams() {
        dimensions = new ArrayList<>();
        Type array = this;
        while (array.getCategory() == IRTypeCategory.ARRAY) {
            int length = ((IRArrayType) array).getLength();
            dimensions.add(length);
            array = ((IRArrayType) array).getDataType();
        }
        elementType = array;
    }

    @Override
    public IRTypeCategory getCategory() {
        return IRTypeCategory.ARRAY;
    }

    @Override
    public String toString() {
        if (length == 0) {
            return dataType.toString() +
                    "*";
        } else
            return "[" +
                    length + " x " +
                    dataType.toString() +
                    "]";
    }

    public List<Value> getFirst() {
        List<Value> ans = new ArrayList<>();
        ans.addAll(dimensions.stream().map(integer -> Instance.getZeroInt()).toList());
        return ans;
    }

}
