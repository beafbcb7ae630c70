// Stand-in for the AI health analysis of the maker's file server (chatGpt/chat): reads the numbers the
// app puts into its question (age, height, weight, steps, average heart rate, deep and light sleep;
// AIAnalysisViewModel writes them in English or Chinese) and answers, in the question's language,
// the common health guidance for those numbers (BMI class, steps against 10000, heart rate against
// 60-100 bpm and the age's maximum, sleep length against the age's recommended hours, deep-sleep share).
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AiAnalysis {
    private static final Pattern AGE = Pattern.compile("(?:I am|我今年)\\s*(\\d+)");
    private static final Pattern HEIGHT = Pattern.compile("(?:height|身高)\\s*(\\d+)");
    private static final Pattern WEIGHT = Pattern.compile("(?:weight|体重)\\s*(\\d+)");
    private static final Pattern STEPS = Pattern.compile("(?:steps|记步)\\((\\d+)\\)");
    private static final Pattern HEART = Pattern.compile("(?:heart rate|心率)\\((\\d+)");
    private static final Pattern DEEP = Pattern.compile("(?:Deep sleep|深睡):\\s*(\\d+)\\s*(?:hour|小时)[,\\s]*(\\d+)\\s*(?:min|分钟)");
    private static final Pattern LIGHT = Pattern.compile("(?:Light sleep|浅睡):\\s*(\\d+)\\s*(?:hour|小时)[,\\s]*(\\d+)\\s*(?:min|分钟)");

    private AiAnalysis() {
    }

    static String answer(String content) {
        boolean zh = content.codePoints().anyMatch(c -> c >= 0x4E00 && c <= 0x9FFF);
        int age = find(AGE, content, -1);
        int height = find(HEIGHT, content, -1);
        int weight = find(WEIGHT, content, -1);
        int steps = find(STEPS, content, -1);
        int heart = find(HEART, content, -1);
        int deep = minutes(DEEP, content);
        int light = minutes(LIGHT, content);

        List<String> lines = new ArrayList<>();
        lines.add(zh ? "根据您提供的数据，分析如下：" : "Based on the data you provided:");
        if (height > 0 && weight > 0) {
            double bmi = weight / Math.pow(height / 100.0, 2);
            String cls;
            if (bmi < 18.5) {
                cls = zh ? "偏瘦，建议适当增加蛋白质和总热量的摄入" : "underweight; add protein and some more energy to your meals";
            } else if (bmi < 25) {
                cls = zh ? "在正常范围内，请继续保持" : "in the normal range; keep it up";
            } else if (bmi < 30) {
                cls = zh ? "偏重，建议控制饮食并增加有氧运动" : "overweight; watch your portions and add aerobic exercise";
            } else {
                cls = zh ? "属于肥胖，建议在医生指导下减重" : "in the obese range; plan weight loss with your doctor";
            }
            lines.add(String.format(Locale.US, zh ? "体重指数(BMI)为 %.1f，%s。" : "Your BMI is %.1f, %s.", bmi, cls));
        }
        if (steps >= 0) {
            if (steps >= 10000) {
                lines.add(zh ? "今日步数 " + steps + " 步，已达到每日一万步的目标，活动量充足。"
                        : "You walked " + steps + " steps, reaching the 10000-step goal: your activity is sufficient.");
            } else {
                int more = 10000 - steps;
                lines.add(zh ? "今日步数 " + steps + " 步，距每日一万步还差 " + more + " 步，建议饭后散步约 " + (more / 100) + " 分钟。"
                        : "You walked " + steps + " steps, " + more + " short of 10000; a walk of about " + (more / 100)
                        + " minutes after meals would close the gap.");
            }
        }
        if (heart > 0) {
            String hr;
            if (heart < 50) {
                hr = zh ? "偏低，如伴有头晕乏力请就医检查" : "low; see a doctor if you feel dizzy or tired";
            } else if (heart <= 100) {
                hr = zh ? "在正常范围(60-100 次/分)内" : "within the normal range (60-100 bpm)";
            } else {
                hr = zh ? "偏高，建议注意休息、减少咖啡因，持续偏高请就医" : "high; rest, cut caffeine and see a doctor if it stays high";
            }
            lines.add(zh ? "平均心率 " + heart + " 次/分，" + hr + "。" : "Your average heart rate of " + heart + " bpm is " + hr + ".");
            if (age > 0) {
                int max = 220 - age;
                lines.add(zh ? "按年龄估算最大心率约 " + max + " 次/分，运动时心率宜保持在 " + (max * 6 / 10) + "-" + (max * 7 / 10) + " 次/分。"
                        : "For your age the maximum heart rate is about " + max + " bpm; keep exercise at " + (max * 6 / 10)
                        + "-" + (max * 7 / 10) + " bpm.");
            }
        }
        if (deep >= 0 || light >= 0) {
            int total = Math.max(deep, 0) + Math.max(light, 0);
            int lo = age > 0 && age < 18 ? 8 : 7;
            int hi = age > 0 && age < 18 ? 10 : (age >= 65 ? 8 : 9);
            String len;
            if (total < lo * 60) {
                len = zh ? "少于建议的 " + lo + "-" + hi + " 小时，建议固定作息、提早入睡" : "less than the recommended " + lo + "-" + hi
                        + " hours; keep regular hours and go to bed earlier";
            } else if (total > hi * 60) {
                len = zh ? "多于建议的 " + lo + "-" + hi + " 小时，建议规律起床" : "more than the recommended " + lo + "-" + hi
                        + " hours; get up at a regular time";
            } else {
                len = zh ? "在建议的 " + lo + "-" + hi + " 小时之内" : "within the recommended " + lo + "-" + hi + " hours";
            }
            lines.add(zh ? "睡眠总时长 " + (total / 60) + " 小时 " + (total % 60) + " 分钟，" + len + "。"
                    : "You slept " + (total / 60) + " h " + (total % 60) + " min, " + len + ".");
            if (total > 0 && deep >= 0) {
                int share = deep * 100 / total;
                String d = share < 15
                        ? (zh ? "偏低，睡前避免使用手机、饮酒和剧烈运动有助于提高深睡" : "low; avoid screens, alcohol and hard exercise before bed")
                        : (zh ? "正常" : "normal");
                lines.add(zh ? "深睡占比 " + share + "%，" + d + "。" : "Deep sleep is " + share + "% of your sleep, " + d + ".");
            }
        }
        if (lines.size() == 1) {
            lines.add(zh ? "未能从问题中读到健康数据，请同步手表数据后再试。" : "No health figures were found in the question; sync your watch and try again.");
        }
        lines.add(zh ? "以上建议仅供参考，不能代替医生的诊断。" : "This advice is for reference only and does not replace a doctor's diagnosis.");
        return String.join("\n", lines);
    }

    private static int find(Pattern p, String text, int def) {
        Matcher m = p.matcher(text);
        return m.find() ? Integer.parseInt(m.group(1)) : def;
    }

    private static int minutes(Pattern p, String text) {
        Matcher m = p.matcher(text);
        return m.find() ? Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2)) : -1;
    }
}
