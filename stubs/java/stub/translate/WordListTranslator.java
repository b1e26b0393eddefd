/*
 * Stand-in for the online translation service MJTranslateActivity uses: the service is outside
 * the app and cannot be reached here, so this plain replacement does small real work instead. It
 * knows a few words of each language the translate tiles pair with Chinese (en, ja, fr, ko);
 * known words are replaced, the longest first, and anything else passes through unchanged.
 */
package stub.translate;

import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dmdemo.ui.activity.mj.MJTranslateActivity;

public class WordListTranslator implements MJTranslateActivity.Translator {

    // 每种语言与中文对照的几个词
    private static final String[][] EN = {{"hello", "你好"}, {"market", "市场"}, {"gold", "黄金"},
            {"price", "价格"}, {"today", "今天"}, {"buy", "买入"}, {"sell", "卖出"}};
    private static final String[][] JA = {{"こんにちは", "你好"}, {"市場", "市场"}, {"金", "黄金"},
            {"価格", "价格"}, {"今日", "今天"}};
    private static final String[][] FR = {{"bonjour", "你好"}, {"marché", "市场"}, {"or", "黄金"},
            {"prix", "价格"}, {"aujourd'hui", "今天"}};
    private static final String[][] KO = {{"안녕하세요", "你好"}, {"시장", "市场"}, {"금", "黄金"},
            {"가격", "价格"}, {"오늘", "今天"}};

    @Override
    public void translate(String text, String sourceLang, String outputLang, HttpCallBack<String> callBack) {
        boolean toChinese = "zh-CHS".equals(outputLang);
        String[][] words = words(toChinese ? sourceLang : outputLang);
        if (words == null) {
            callBack.onFailure("-1", "不支持的语言");
            return;
        }
        int from = toChinese ? 0 : 1;
        // 译成以空格分词的语言时，两个相连的词之间补一个空格
        boolean spaced = !toChinese && !"ja".equals(outputLang);
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            String[] hit = null;
            for (String[] w : words) {
                String key = w[from];
                if (text.regionMatches(true, i, key, 0, key.length()) && wholeWord(text, i, key.length())
                        && (hit == null || key.length() > hit[from].length())) {
                    hit = w;
                }
            }
            if (hit == null) {
                out.append(text.charAt(i++));
                continue;
            }
            if (spaced && out.length() > 0 && Character.isLetter(out.charAt(out.length() - 1))) {
                out.append(' ');
            }
            out.append(hit[1 - from]);
            i += hit[from].length();
        }
        callBack.onSuccess(out.toString());
    }

    private static String[][] words(String lang) {
        if ("en".equals(lang)) {
            return EN;
        } else if ("ja".equals(lang)) {
            return JA;
        } else if ("fr".equals(lang)) {
            return FR;
        } else if ("ko".equals(lang)) {
            return KO;
        }
        return null;
    }

    /**
     * A Latin word matches only as a whole word ("or" not inside "ordre"); other scripts match anywhere.
     */
    private static boolean wholeWord(String text, int start, int length) {
        int end = start + length;
        if (text.charAt(start) > 0x24F) {
            return true;
        }
        return (start == 0 || !Character.isLetter(text.charAt(start - 1)))
                && (end >= text.length() || !Character.isLetter(text.charAt(end)));
    }
}
