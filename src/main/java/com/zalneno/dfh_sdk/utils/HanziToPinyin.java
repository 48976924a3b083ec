package com.zalneno.dfh_sdk.utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * 汉字转拼音（ICU 的 Han-Latin 转写）。
 * 输入按字符切分成 Token：连续的拉丁字符为一个 LATIN，每个汉字为一个 PINYIN（target 为大写拼音），
 * 其余字符连成 UNKNOWN；空白只作分隔。
 */
public class HanziToPinyin {

	private static HanziToPinyin sInstance;

	private final Transliterator transliterator;

	public static class Token {
		public static final String SEPARATOR = " ";
		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;

		public int type;
		public String source;
		public String target;

		public Token() {
		}

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}

	private HanziToPinyin() {
		transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Any-Upper");
	}

	public static synchronized HanziToPinyin getInstance() {
		if (sInstance == null) {
			sInstance = new HanziToPinyin();
		}
		return sInstance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null || input.length() == 0) {
			return tokens;
		}
		StringBuilder sb = new StringBuilder();
		int tokenType = Token.LATIN;
		final int length = input.length();
		for (int i = 0; i < length; i++) {
			final char c = input.charAt(i);
			if (Character.isSpaceChar(c)) {
				addToken(sb, tokens, tokenType);
			} else if (c < 256) {
				if (tokenType != Token.LATIN) {
					addToken(sb, tokens, tokenType);
				}
				tokenType = Token.LATIN;
				sb.append(c);
			} else if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				addToken(sb, tokens, tokenType);
				String target = transliterator.transliterate(String.valueOf(c)).trim();
				tokens.add(new Token(Token.PINYIN, String.valueOf(c), target));
				tokenType = Token.PINYIN;
			} else {
				if (tokenType != Token.UNKNOWN) {
					addToken(sb, tokens, tokenType);
				}
				tokenType = Token.UNKNOWN;
				sb.append(c);
			}
		}
		addToken(sb, tokens, tokenType);
		return tokens;
	}

	private void addToken(StringBuilder sb, ArrayList<Token> tokens, int tokenType) {
		if (sb.length() == 0) {
			return;
		}
		String str = sb.toString();
		tokens.add(new Token(tokenType, str, str));
		sb.setLength(0);
	}
}
