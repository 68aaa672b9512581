package cn.calriza.ir.value.initializer.constants;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.types.IRPrimitiveType;

import java.nio.charset.StandardCharsets;

/**
 * Constant of the string type; toString yields the raw literal with no quoting or escaping added.
 */
public class StringLiteral extends Constant {
    private String value;

    /**
     * The name of the private constant that holds the literal, given by Module.
     */
    private String globalName;

    public StringLiteral(String literal) {
        super(Instance.getTypeString());
        value = literal;
    }

    public String getValue() {
        return value;
    }

    @Override
    public IRPrimitiveType getType() {
        return (IRPrimitiveType) super.getType();
    }

    @Override
    public String toString() {
        return value;
    }

    public String getGlobalName() {
        return globalName;
    }

    public void setGlobalName(String globalName) {
        this.globalName = globalName;
    }

    /**
     * The literal's text with its quotes dropped and its escapes turned into the bytes they stand
     * for, ending in a zero byte.
     */
    private byte[] getBytes() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < value.length() - 1; i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                c = value.charAt(++i);
                c = switch (c) {
                    case 'n' -> '\n';
                    case 't' -> '\t';
                    case 'r' -> '\r';
                    case '0' -> '\0';
                    case 'a' -> 7;
                    case 'b' -> '\b';
                    case 'f' -> '\f';
                    case 'v' -> 11;
                    default -> c;
                };
            }
            sb.append(c);
        }
        return (sb + "\0").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Passed as i8*: the address of the literal's first byte.
     */
    @Override
    public String getName() {
        int length = getBytes().length;
        return "getelementptr inbounds ([" + length + " x i8], [" + length + " x i8]* " + globalName + ", i32 0, i32 0)";
    }

    /**
     * The private constant that holds the literal, as LLVM writes it: @.str0 = private constant
     * [4 x i8] c"%d\0A\00"
     */
    public String getDefinition() {
        byte[] bytes = getBytes();
        StringBuilder sb = new StringBuilder();
        sb.append(globalName).append(" = private unnamed_addr constant [").append(bytes.length).append(" x i8] c\"");
        for (byte b : bytes) {
            if (b >= 0x20 && b < 0x7f && b != '"' && b != '\\') {
                sb.append((char) b);
            } else {
                sb.append(String.format("\\%02X", b & 0xff));
            }
        }
        sb.append("\"\n");
        return sb.toString();
    }
}
