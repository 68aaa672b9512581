package cn.calriza.backend.post.regAlloca;

/**
 * 线性扫描可分配的浮点真实寄存器：fs0-fs11
 * fa0-fa7 留作参数与返回值，ft0-ft2 留作 spill 临时寄存器
 */
public class FloatRegOperation extends IntRegOperation {

    public FloatRegOperation() {
        // 8, 9 and 18-27 are fs0, fs1 and fs2-fs11.
        super(new int[]{8, 9, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27});
    }
}
