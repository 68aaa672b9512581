/*
 * Holds an array constant as a list of elements, each either a nested ArrayInitializer or a scalar
 * value, and can turn it into a regular form. regularization asks the inner Builder, which reads
 * the enclosing initializer's type and elements, to flatten the nesting and pad with zero
 * constants. It then rebuilds a fully nested initializer from the array type and pairs each flat
 * element with the index path that reaches it. access walks the nested form by indexes, and
 * toString prints it element by element.
 */
package cn.calriza.ir.value.initializer;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.Type;
import cn.calriza.ir.type.types.IRArrayType;
import cn.calriza.ir.value.Value;
import cn.calriza.ir.value.initializer.constants.IntConstant;
import cn.calriza.utils.Pair;

import java.util.ArrayList;
import java.util.List;

public class ArrayInitializer extends Initializer {

    /**
     * Non-static inner class, so getType() and elements inside it belong to the ArrayInitializer
     * that owns this builder; a recursive call through a nested element's builder therefore reads
     * that element's own type and list.
     */
    private class Builder{
        /*
          return a complemented list of ArrayInitializer.elements
          int depth: the current depth of dimensions processed, should be 0 when first called
          1. complemented: If elements size does not meet the array_size limit, complemented with zero*
          2. flattened: nested array_initializers are expanded into one list
         */
        public List<Value> complement(int depth){
            List<Value> ans = new ArrayList<>();

            //calculate the size limit of the List
            ArrayList<Integer> dimensions = getType().getDimensions();
            // Product of the dimensions from index depth onward: dimensions [2, 3] at depth 0 give
            // 2 * 3 = 6 slots.
            int count = 1;
            for (int i = depth; i < dimensions.size(); i++) {
                count = count * dimensions.get(i);
            }


            elements.forEach(value -> {
                if (value instanceof ArrayInitializer) {
                    ans.addAll(((ArrayInitializer) value).builder.complement(depth + 1));
                } else {
                    ans.add(value);
                }
            });

            // Pads only up to count and never trims, so a list already at or above count keeps its
            // length; each pad is the zero constant of the element type.
            while (ans.size() < count) {
                ans.add(Instance.getZeroConstant(getType().getElementType()));
            }

            return ans;
        }

        // return the built arrayInitializer
        public ArrayInitializer construction(IRArrayType curType, List<Value> values, int start, int size) {
            List<Value> elements;
            Type subType = curType.getDataType();
            if (subType instanceof IRArrayType) {
                elements = new ArrayList<>();
                // Each of the curType.getLength() chunks covers size / length flat values: [2 x [3
                // x T]] over 6 values gives subSize 3 and chunks starting at 0 and 3. The chunks
                // are equal only when size is a multiple of the length.
                int subSize = size / curType.getLength();
                for (int subStart = start; subStart < start + size; subStart = subStart + subSize) {
                    elements.add(construction(((IRArrayType) subType), values, subStart, subSize));
                }
            } else {
                // The innermost level takes a subList, which is a view backed by values rather
                // than a copy.
                elements = values.subList(start, start + size);
            }
            return new ArrayInitializer(curType, elements);
        }
    }
    Builder builder = new Builder();

    public Pair<ArrayInitializer, List<Pair<List<Value>, Value>>> regularization(){
        List<Value> completeElements = builder.complement(0);
        // Rebuilt over the whole padded list, so every level of the result has its full length.
        ArrayInitializer arrayInitializer = builder.construction(getType(), completeElements, 0, completeElements.size());
        // record all values
        List<Pair<List<Value>, Value>> records = new ArrayList<>();



        // calculate the indexes
        ArrayList<Integer> dimensions = getType().getDimensions();
        int limit = completeElements.size();

        for (int i = 0; i < limit; i++) {

            List<Value> indexs = new ArrayList<>();
            // The leading zero index steps over the pointer to the whole array before the
            // per-dimension indexes.
            indexs.add(Instance.getZeroInt());

            Value element = completeElements.get(i);
            // Splits flat position i into one digit per dimension, most significant first: with
            // dimensions [2, 3] and limit 6, i = 4 gives base 3, digit 1, remainder 1, then base
            // 1, digit 1, so the path is [0, 1, 1]. The digits are exact when limit equals the
            // product of the dimensions.
            int base = limit;
            int cur = i;
            for (int j = 0; j < dimensions.size(); j++) {
                base /= dimensions.get(j);
                indexs.add(new IntConstant(cur / base));
                cur = cur % base;
            }

            records.add(new Pair<>(indexs, element));
        }

        return new Pair<>(arrayInitializer, records);
    }


    /**
     * Left null by the one-argument constructor until setElements is called.
     */
    private List<Value> elements;


    public ArrayInitializer(IRArrayType type){
        super(type);
    }
    public ArrayInitializer(IRArrayType type, List<Value> elements) {
        super(type);
        this.elements = elements;
    }

    public List<Value> getElements() {
        return elements;
    }

    public void setElements(List<Value> elements) {
        this.elements = elements;
    }

    public int getElemSize() {
        return elements.size();
    }

    /**
     * Narrows the return type; the cast holds because both constructors take an IRArrayType.
     */
    @Override
    public IRArrayType getType() {
        return (IRArrayType) super.getType();
    }

    /**
     * Descends one nesting level per index and returns the first non-array element it reaches,
     * ignoring any indexes left over. If the indexes run out while it is still on a nested array,
     * it returns null. An index outside a level's list makes List.get throw.
     */
    public Value access(List<Integer> indexs) {
        ArrayInitializer ans = this;
        for (Integer index : indexs) {
            Value value = ans.getElements().get(index);
            if (value instanceof ArrayInitializer) {
                ans = (ArrayInitializer) value;
            } else {
                return value;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" [");
        int size = getElemSize();
        for (int i = 0; i < size; i++) {
            // Each element is cast to Initializer and printed as its type followed by its own
            // text, with commas between elements.
            Initializer elem = (Initializer) elements.get(i);
            sb.append(elem.getType()).append(" ").append(elem);
            if (i != size - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
