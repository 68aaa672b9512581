package cn.calriza;

import cn.calriza.service.Config;
import cn.calriza.service.Driver;

public class Compiler {
    public static void main(String[] args) {
        Config config = new Config();
        boolean hasSource = false;
        // Flags are matched exactly in any order; -o takes the next argument as the target, a
        // later source replaces an earlier one, and -S is accepted as assembly is the only output.
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if ("-S".equals(arg)) {
                continue;
            }
            // 词法分析阶段产物输出标记
            else if ("-f1".equals(arg) || "--lexicon".equals(arg)) {
                config.saveLexicon();
            }
            // 语法分析阶段产物输出标记
            else if ("-f2".equals(arg) || "--syntax".equals(arg)) {
                config.saveSyntax();
            }
            // IR阶段产物输出标记
            else if ("-i0".equals(arg) || "--ir".equals(arg)) {
                config.saveIR0();
            }
            // 后端代码生成目标输出路径, 可以从任意位置输入
            else if ("-o".equals(arg) && i + 1 < args.length) {
                config.setTarget(args[++i]);
            }
            else if (arg.endsWith(".s")) {
                config.setTarget(arg);
            }
            // 源代码输入文件，可以从任何位置输入
            else {
                config.setSource(arg);
                hasSource = true;
            }
        }
        if (!hasSource) {
            System.out.println("usage: java -jar compiler.jar -S -o prog.s prog.sy [--ir] [--syntax] [--lexicon]");
            return;
        }

        Driver driver = new Driver(config);
        driver.execute();
    }
}
