import javax.microedition.lcdui.StringItem;

//картотека
//номер файла, слово и статья
public class Card
{
	/**
	 * Selects the article file dict/data/<fileNum>.txt that holds this word.
	 */
	int fileNum;
	String word;
	String article;
	StringItem si;
}
