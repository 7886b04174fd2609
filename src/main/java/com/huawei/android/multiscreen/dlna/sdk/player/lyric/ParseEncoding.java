/*
 * Scores lyric bytes against candidate encodings and returns an Encoding index. initParseEncoding
 * builds the frequent-character sets once. detectEncoding runs the cheap checks and then score for
 * each candidate, with isPair testing byte ranges. hasGbkOnlyPairs refines a GB2312 result. The
 * only shared state is the static frequent table.
 */
package com.huawei.android.multiscreen.dlna.sdk.player.lyric;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

/**
 * Guesses the encoding of lyric bytes. Byte order marks and strict UTF-8 decide first; pure
 * 7-bit text is ASCII. Otherwise each double-byte encoding scores the text: a byte pair that is
 * valid in the encoding counts once, and one that encodes a frequent character of its language
 * counts ten times, so GB2312, Big5, EUC-KR and the Japanese encodings, which share byte ranges,
 * are told apart by the characters the text would hold. Pairs valid only in GBK turn GB2312 into
 * GBK. Nothing above a third of the best score gives UNKNOWN (ISO8859-1).
 */
public class ParseEncoding {

	/** Frequent simplified Chinese characters (all within GB2312). */
	private static final String SIMPLIFIED = "的一是不了人我在有他这中大来上国个到说们为子和你地出道也时年得就那要下以生会自着去之过家学对可她里后小么心多天而能好都然没日于起还发成事只作当想看文无开手十用主行方又如前所本见经头面公同三已老从动两长知民样现分将外但身些与高意进把法此实回二理美点月明其种声全工己话儿者向情部正名定女问力机给等几很业最间新什打便位因重被走电四第门相次东政海口使教西再平真听世气信北少关并内加化由却代军产入先山五太水万市眼体别处总才场师书比住员九笑性通目华报立马命张活难神数件安表原车白应路期叫死常提感金何更反合放做系计或司利受光王果亲界及今京务制解各任至清物台象记边共风战干接它许八特觉望直服毛林题建南度统色字请交爱让认算论百吃义科怎元社术结六功指思非流每青管夫连远资队跟带花快条院变联言权往展该领传近留红治决周保达办运武半候七必城父强步完革深区即求品士转量空甚众技轻程告江语英基派满式李息写呢识极令黄德收脸钱党倒未持取设始版双历越史商千片容研像找友孩站广改议形委早房音火际则首单据导影失拿网香似斯专石若兵弟谁校读志飞观争究包组造落视济喜离虽坐集编宝谈府拉黑且随格尽剑讲布杀微怕母调局根曾准团段终乐切级克精哪官示冷域读";

	/** The same frequent characters in traditional form (Big5). */
	private static final String TRADITIONAL = "的一是不了人我在有他這中大來上國個到說們為子和你地出道也時年得就那要下以生會自著去之過家學對可她裡後小麼心多天而能好都然沒日於起還發成事只作當想看文無開手十用主行方又如前所本見經頭面公同三已老從動兩長知民樣現分將外但身些與高意進把法此實回二理美點月明其種聲全工己話兒者向情部正名定女問力機給等幾很業最間新什打便位因重被走電四第門相次東政海口使教西再平真聽世氣信北少關並內加化由卻代軍產入先山五太水萬市眼體別處總才場師書比住員九笑性通目華報立馬命張活難神數件安表原車白應路期叫死常提感金何更反合放做系計或司利受光王果親界及今京務制解各任至清物台象記邊共風戰乾接它許八特覺望直服毛林題建南度統色字請交愛讓認算論百吃義科怎元社術結六功指思非流每青管夫連遠資隊跟帶花快條院變聯言權往展該領傳近留紅治決周保達辦運武半候七必城父強步完革深區即求品士轉量空甚眾技輕程告江語英基派滿式李息寫呢識極令黃德收臉錢黨倒未持取設始版雙歷越史商千片容研像找友孩站廣改議形委早房音火際則首單據導影失拿網香似斯專石若兵弟誰校讀志飛觀爭究包組造落視濟喜離雖坐集編寶談府拉黑且隨格盡劍講布殺微怕母調局根曾準團段終樂切級克精哪官示冷域";

	/** Frequent Hangul syllables (EUC-KR). */
	private static final String HANGUL = "이다는의에가을를고하한지도로서기사로리자어아수사시대있습니나그것들면해부전정보인주상동게되과와요만우소중제일회성비이라서하여않것을년문도학국";

	/** Hiragana, katakana and frequent kanji (Shift_JIS and EUC-JP). */
	private static final String JAPANESE = "あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわをんがぎぐげござじずぜぞだぢづでどばびぶべぼぱぴぷぺぽっゃゅょアイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワヲンガギグゲゴザジズゼゾダヂヅデドバビブベボパピプペポッャュョー日本人年大中国私時会見行出事言";

	private static final int GB2312 = Encoding.GB2312;

	private static final int GBK = Encoding.GBK;

	private static final int BIG5 = Encoding.BIG5;

	private static final int EUC_KR = Encoding.EUC_KR;

	private static final int SJIS = Encoding.SJIS;

	private static final int EUC_JP = Encoding.EUC_JP;

	/**
	 * Indexed by Encoding index; each set holds lead<<8|trail for a frequent character. Only the
	 * five scored candidates get a set; the other entries stay null, and score never reads them.
	 */
	@SuppressWarnings("unchecked")
	private static Set<Integer>[] frequent = new Set[Encoding.TOTALT];

	/**
	 * Guarded by the class lock in initParseEncoding, so the tables are built once even when
	 * several first calls arrive together.
	 */
	private static boolean initialized = false;

	/**
	 * Builds the frequent-character tables from the character lists, once.
	 */
	public static synchronized void initParseEncoding() {
		if (initialized) {
			return;
		}
		frequent[GB2312] = pairs(SIMPLIFIED, "GB2312");
		frequent[BIG5] = pairs(TRADITIONAL, "Big5");
		frequent[EUC_KR] = pairs(HANGUL, "EUC-KR");
		frequent[SJIS] = pairs(JAPANESE, "Shift_JIS");
		frequent[EUC_JP] = pairs(JAPANESE, "EUC-JP");
		initialized = true;
	}

	/**
	 * Encodes each character on its own and keeps only two-byte results, so characters the charset
	 * turns into one byte or into three bytes add nothing. Example: bytes 0xB5 0xC4 give key
	 * 0xB5C4.
	 */
	private static Set<Integer> pairs(String chars, String charset) {
		Set<Integer> set = new HashSet<Integer>();
		try {
			Charset cs = Charset.forName(charset);
			for (int i = 0; i < chars.length(); i++) {
				byte[] b = String.valueOf(chars.charAt(i)).getBytes(cs);
				if (b.length == 2) {
					set.add(((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
				}
			}
		} catch (RuntimeException e) {
			// A charset the platform lacks leaves its table empty.
		}
		return set;
	}

	/**
	 * The Java name of the encoding the bytes are most likely in.
	 */
	public static String getEncoding(byte[] raw) {
		return Encoding.toEncoding(detectEncoding(raw));
	}

	/**
	 * One of the Encoding indexes.
	 */
	public static int detectEncoding(byte[] raw) {
		// Called on every detection so the tables exist before score reads them.
		initParseEncoding();
		if (raw == null || raw.length == 0) {
			return Encoding.ASCII;
		}
		// Either UTF-16 byte order mark gives UNICODE.
		if (raw.length >= 2 && (((raw[0] & 0xFF) == 0xFE && (raw[1] & 0xFF) == 0xFF)
				|| ((raw[0] & 0xFF) == 0xFF && (raw[1] & 0xFF) == 0xFE))) {
			return Encoding.UNICODE;
		}
		boolean ascii = true;
		for (byte b : raw) {
			if ((b & 0x80) != 0) {
				ascii = false;
				break;
			}
		}
		if (ascii) {
			return Encoding.ASCII;
		}
		// UTF-8 is tested before the double-byte scores because its multi-byte sequences also fall
		// inside their lead and trail ranges and would score there.
		if (CharsetDetector.isUtf8(raw)) {
			return Encoding.UTF8;
		}
		// Stays UNKNOWN when every score is zero or negative.
		int best = Encoding.UNKNOWN;
		long bestScore = 0;
		// When scores tie, the earlier candidate is kept, since only a strictly higher score
		// replaces the best.
		int[] candidates = {GB2312, BIG5, EUC_KR, SJIS, EUC_JP};
		long[] scores = new long[candidates.length];
		int highBytes = 0;
		for (byte b : raw) {
			if ((b & 0x80) != 0) {
				highBytes++;
			}
		}
		for (int c = 0; c < candidates.length; c++) {
			scores[c] = score(raw, candidates[c]);
			if (scores[c] > bestScore) {
				bestScore = scores[c];
				best = candidates[c];
			}
		}
		// Each valid pair holds two high bytes, so an all-valid text with no frequent characters
		// scores highBytes / 2.
		if (bestScore * 3 < highBytes / 2) {
			// Example: with 100 high bytes the best score must be at least 17, because 16 * 3 = 48
			// is below 50.
			return Encoding.UNKNOWN;
		}
		// GBK is never scored itself; it can only replace a GB2312 win.
		if (best == GB2312 && hasGbkOnlyPairs(raw)) {
			return GBK;
		}
		return best;
	}

	/**
	 * Valid pairs count 1, frequent characters 10 more; a byte that cannot start or end a pair in
	 * the encoding costs 5.
	 */
	private static long score(byte[] raw, int encoding) {
		// Example: a valid pair that is also a frequent character adds 11. A pair that is not
		// valid costs 5 and the scan moves on by one byte, so the next byte is tried as a lead.
		long score = 0;
		int i = 0;
		while (i < raw.length) {
			int b = raw[i] & 0xFF;
			if (b < 0x80) {
				i++;
				continue;
			}
			// In Shift_JIS, bytes 0xA1 to 0xDF stand alone, so each adds 1 without a
			// frequent-character check.
			if (encoding == SJIS && b >= 0xA1 && b <= 0xDF) {
				// half-width katakana, one byte
				score++;
				i++;
				continue;
			}
			// A high byte with no byte after it costs 5 and ends the scan.
			if (i + 1 >= raw.length) {
				score -= 5;
				break;
			}
			int t = raw[i + 1] & 0xFF;
			if (isPair(encoding, b, t)) {
				score++;
				if (frequent[encoding].contains((b << 8) | t)) {
					score += 10;
				}
				i += 2;
			} else {
				score -= 5;
				i++;
			}
		}
		return score;
	}

	/**
	 * Lead and trail byte ranges for each double-byte encoding. EUC-KR and EUC-JP share A1 to FE
	 * for both bytes, so only frequent characters separate them.
	 */
	private static boolean isPair(int encoding, int lead, int trail) {
		switch (encoding) {
		case GB2312:
			// GBK's lead and trail ranges; pairs beyond GB2312 are told apart afterwards.
			return lead >= 0x81 && lead <= 0xFE && trail >= 0x40 && trail <= 0xFE && trail != 0x7F;
		case BIG5:
			return lead >= 0xA1 && lead <= 0xF9 && ((trail >= 0x40 && trail <= 0x7E) || (trail >= 0xA1 && trail <= 0xFE));
		case EUC_KR:
		case EUC_JP:
			return lead >= 0xA1 && lead <= 0xFE && trail >= 0xA1 && trail <= 0xFE;
		case SJIS:
			return ((lead >= 0x81 && lead <= 0x9F) || (lead >= 0xE0 && lead <= 0xEF)) && trail >= 0x40
					&& trail <= 0xFC && trail != 0x7F;
		default:
			return false;
		}
	}

	/**
	 * GB2312 keeps both bytes in A1 to FE, so any pair with a lead or trail below 0xA1, such as 81
	 * 40, is GBK only. The trail test also counts a 7-bit byte that follows a high byte. A final
	 * lone high byte is not examined.
	 */
	private static boolean hasGbkOnlyPairs(byte[] raw) {
		int i = 0;
		while (i < raw.length - 1) {
			int b = raw[i] & 0xFF;
			if (b < 0x80) {
				i++;
				continue;
			}
			int t = raw[i + 1] & 0xFF;
			if (b < 0xA1 || t < 0xA1) {
				return true;
			}
			i += 2;
		}
		return false;
	}
}
