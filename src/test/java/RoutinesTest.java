/*
 * Tests Routines alone, without the emulator: Windows-1251 line reading, headword prefix matching,
 * reading an article that ends at the end of its file, and closing every file a search opens.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;

//правила Routines, на которых стоят поиск и показ статьи
public class RoutinesTest
{
	Routines r = new Routines();

	@Test
	public void readLineDecodesWindows1251AndEndsLines()
	{
		byte[] bytes = {(byte)192, (byte)255, (byte)184, 'x', '\r', '\n', '\n', 'z'};
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes));
		assertEquals("Аяёx", r.readLine(dis).toString());
		// "\r\n" ends one line, so the following '\n' gives an empty line; the last line ends at
		// the end of the stream, and only after it does readLine return null.
		assertEquals("", r.readLine(dis).toString());
		assertEquals("z", r.readLine(dis).toString());
		assertNull(r.readLine(dis));
	}

	@Test
	public void startsWithSkipsNonLatinCharacters()
	{
		// characters such as '-' and ' ' are skipped, but a key that ends before the prefix does
		// not match.
		assertTrue(r.startsWith("a-b c|1", "abc"));
		assertFalse(r.startsWith("abc|1", "abd"));
		assertFalse(r.startsWith("ab|1", "abc"));
	}

	@Test
	public void articleEndsAtEndOfFile()
	{
		Card card = new Card();
		card.fileNum = 2;
		card.word = "apply";
		assertEquals(" гл. применять\n", r.getArticle(card));
	}

	@Test
	public void searchClosesEveryFileItOpens()
	{
		final int[] open = {0};
		// each openFile adds one and each close subtracts one, so zero after three results shows
		// that every opened stream was closed.
		Routines counting = new Routines()
		{
			DataInputStream openFile(String name)
			{
				open[0]++;
				return new DataInputStream(super.openFile(name))
				{
					public void close() throws IOException
					{
						open[0]--;
						super.close();
					}
				};
			}
		};
		assertEquals(3, counting.getArticles("ap").size());
		assertEquals(0, open[0]);
	}
}
