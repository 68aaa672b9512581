/*
 * Reads command-line arguments into a Config and then passes it to a Driver that runs the
 * compilation. Arguments are matched by suffix or by exact flag, so they may come in any order. An
 * argument that matches none of the cases is ignored without error.
 */
package cn.calriza;

import cn.calriza.service.Config;
import cn.calriza.service.Driver;

public class Compiler {
    public static void main(String[] args) {
        Config config = new Config();
        for (String arg : args) {
            // 源代码输入文件，可以从任何位置输入
            if (arg.endsWith(".sy")) {
                config.setSource(arg);
            }
            // 词法分析阶段产物输出标记
            else if ("-f1".equals(arg)) {
                config.saveLexicon();
            }
            // 语法分析阶段产物输出标记
            else if ("-f2".equals(arg)) {
                config.saveSyntax();
            }
            // IR阶段产物输出标记
            else if ("-i0".equals(arg)) {
                config.saveIR0();
            }
            // 后端代码生成目标输出路径, 可以从任意位置输入
            else if (arg.endsWith(".s")) {
                config.setTarget(arg);
            }
        }

        Driver driver = new Driver(config);
        driver.execute();
    }
}
