/*
 * Looks up words in dictionary resource files. The first two letters of a query pick an index
 * file. Index lines of the form word|number give, for at most 20 matching words, the number of the
 * data file that holds each article. Lines are read byte by byte, and some byte codes are mapped
 * to Unicode characters.
 */
import java.io.DataInputStream;
import java.util.Vector;

public class Routines
{
	String lowCase = "abcdefghijklmnopqrstuvwxyz";
	String upCase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	String allCase = lowCase+upCase;
	
	/**
	 * Only the 26 Latin capitals change; any other character, Cyrillic included, is left as it is.
	 */
	String lowCase(String s)
	{
		for (int i=0;i<lowCase.length();++i)
			s = s.replace(upCase.charAt(i), lowCase.charAt(i));
		return s;
	}
	
	/**
	 * Skips characters of s that are not Latin letters and matches the rest against subs in order.
	 * For example, s "o'clock|5" with subs "oc" matches 'o', skips the apostrophe, then matches
	 * 'c', giving true.
	 */
	boolean startsWith(String s, String subs)
	{
		try
		{
			int j=0;
			for (int i = 0; i < subs.length(); i++) 
			{
				while
				(
					j < s.length()
					&& allCase.indexOf(s.charAt(j)) == -1
				) j++;
				if
				(
					j < s.length()
					&& s.charAt(j) == subs.charAt(i)
				) j++;
				else return false;
			}
		}
		catch (Exception e) {e.printStackTrace();return false;}
		return true;
	}
	
	StringBuffer readLine(DataInputStream dis)
	{
		StringBuffer sb = new StringBuffer();
		try
		{
			int ch = dis.read();
			if (ch == -1) return null;
			while(ch != '\n' && ch != -1)
			{
				if (ch != '\r')
				{
					// Bytes 192 to 255 move up by 848, so 224 becomes 1072; all other bytes pass
					// through unchanged.
					if(ch==184)sb.append((char)1105);//ё
					else if(ch>=192 && ch<=255)sb.append((char)(ch+848));
					else sb.append((char)ch);
				}
				ch = dis.read();
			}
		}catch (Exception ex){ex.printStackTrace();return null;}
		return sb;
	}
	
	DataInputStream openFile(String name)
	{
		return new DataInputStream(getClass().getResourceAsStream(name));
	}
	
	String getAbbrDef(String abbr)
	{
		try
		{
			DataInputStream dis = openFile("dict/abbrs.txt");
			StringBuffer cur;
			do cur = readLine(dis);
			while (cur != null && !cur.toString().equals(abbr));
			cur = readLine(dis);
			dis.close();
			if (cur != null) return cur.toString();
			else return "Не найдено";
		}
		catch (Exception ex){ex.printStackTrace(); return "Ошибка";}
	}
	//получение массива вариантов
	private Vector getIndexes(String s)
	{
		// Each letter's position counts from 1. A character outside a to z gives 0.
		int p1 = lowCase.indexOf(s.charAt(0))+1;
		int p2 = lowCase.indexOf(s.charAt(1))+1;
		// For example, "ab" gives 1*100+2 = 102, so the file read is dict/index/102.txt.
		int p =p1*100+p2;
		Vector indexes = new Vector();
		DataInputStream dis = openFile("dict/index/"+p+".txt");
		StringBuffer sb;
		do sb = readLine(dis);
		while (sb != null && !startsWith(sb.toString(),s));
		// Stops at the first line that no longer matches, so matching entries must be consecutive
		// in the file.
		while 
		(
			sb != null 
			&& startsWith(sb.toString(),s) 
			&& indexes.size() < 20 //ограничение индекса
		)
		{
			// The word ends at the first '|', and the file number follows it.
			int pos = sb.toString().indexOf('|');
			int num = Integer.parseInt(sb.toString().substring(pos+1));
			sb.delete(pos,sb.length());
			Card card = new Card();
			card.fileNum = num;
			card.word = sb.toString();
			indexes.addElement(card);
			sb = readLine(dis);
		}
		try {dis.close();} catch (Exception ex){ex.printStackTrace();}
		return indexes;
	}
	//получение статьи по карте
	String getArticle(Card card)
	{
		StringBuffer article = new StringBuffer();
		//открыть файл статей
		DataInputStream dis = openFile("dict/data/"+card.fileNum+".txt");
		//найти позицию слова
		StringBuffer sb;
		do sb = readLine(dis);
		while (sb != null && !card.word.equals(sb.toString()));
		// The seed space makes the loop run and starts every article. If the word is not found,
		// readLine returns null next and the article is just that space.
		sb = new StringBuffer();
		sb.append(' ');
		while (sb != null && !sb.toString().equals("\n"))
		{
			article.append(sb);
			sb = readLine(dis);
			//добавить перевод строки в конец прочитанной строки
			if (sb != null) sb.append('\n');
		}
		try {dis.close();} catch (Exception ex){ex.printStackTrace();}
		return article.toString();
	}
	//получение массива с полными статьями
	Vector getArticles(String word)
	{
		Vector v = getIndexes(word);
		for (int i = 0; i < v.size(); i++) 
		{
			((Card)(v.elementAt(i))).article = getArticle((Card)(v.elementAt(i)));
		}
		return v;
	}
}
