/*
 * Starts the Dict4ME midlet once in a headless MicroEmulator and drives it through its fields
 * disp, f, tf and r, as a user would. The tests type into the text field, open an article through
 * an item's default command and press screen commands. Every test shares the one midlet and runs
 * in name order, so test9Exit, which closes it, comes last. Screen changes arrive late, so the
 * helpers poll the display, and reflection reaches lcdui fields and methods the tests cannot call
 * directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

//мидлет запускается один раз, как в эмуляторе без окна; выход идёт последним
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Dict4METest
{
	/**
	 * shown as the only result when fewer than two characters are typed, as test2Search checks
	 * with "a".
	 */
	static final String PROMPT = "Введите 2 символа или более";
	static Dict4ME m;

	@BeforeClass
	public static void startMidlet() throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		// record stores stay in memory, and the system class loader loads Dict4ME, the loader this
		// test's Dict4ME comes from, so the cast below can succeed.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Dict4ME"});
		m = (Dict4ME) MIDletBridge.getCurrentMIDlet();
	}

	//Display.setCurrent срабатывает с задержкой
	static Displayable waitForScreen(Displayable old) throws Exception
	{
		// at most 50 polls of 100 ms, about five seconds; returns whatever is current, so the
		// caller must check that it changed.
		for (int i = 0; i < 50 && m.disp.getCurrent() == old; i++) Thread.sleep(100);
		return m.disp.getCurrent();
	}

	static void waitForMainForm() throws Exception
	{
		// the same wait, but it fails if the main form is still not shown after it.
		for (int i = 0; i < 50 && m.disp.getCurrent() != m.f; i++) Thread.sleep(100);
		assertSame(m.f, m.disp.getCurrent());
	}

	static void type(String s)
	{
		m.tf.setString(s);
		// setString alone does not reach the form's ItemStateListener, so this call fires it as a
		// key press would.
		m.tf.notifyStateChanged();
	}

	static void assertTexts(Form f, String[] texts)
	{
		// item 0 is always the text field and each result is a StringItem after it, so size is
		// results plus one.
		assertEquals(texts.length + 1, f.size());
		assertSame(m.tf, f.get(0));
		for (int i = 0; i < texts.length; i++)
			assertEquals(texts[i], ((StringItem) f.get(i + 1)).getText());
	}

	static Object lcdui(Class c, String name, Object on) throws Exception
	{
		Field field = c.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(on);
	}

	static Object call(Class c, String name, Object on) throws Exception
	{
		Method method = c.getDeclaredMethod(name);
		method.setAccessible(true);
		return method.invoke(on);
	}

	//команда экрана с данной надписью, через его слушателя
	static void command(Displayable d, String label) throws Exception
	{
		// the first command with a matching label goes to the screen's listener; with no match the
		// test fails.
		Vector commands = (Vector) call(Displayable.class, "getCommands", d);
		for (int i = 0; i < commands.size(); i++)
		{
			Command c = (Command) commands.elementAt(i);
			if (c.getLabel().equals(label))
			{
				((CommandListener) call(Displayable.class, "getCommandListener", d)).commandAction(c, d);
				return;
			}
		}
		throw new AssertionError("no command " + label);
	}

	@Test
	public void test1Start() throws Exception
	{
		waitForMainForm();
		assertTexts(m.f, new String[] {PROMPT});
		m.pauseApp();
		m.startApp();
		waitForMainForm();
		assertTexts(m.f, new String[] {PROMPT});
	}

	@Test
	public void test2Search()
	{
		type("Ap");
		// input is lowercased.
		assertEquals("ap", m.tf.getString());
		assertTexts(m.f, new String[] {"apple\n", "application\n", "apply\n"});
		type("a");
		assertTexts(m.f, new String[] {PROMPT});
		type("zq");
		assertTexts(m.f, new String[] {"Не найдено"});
	}

	@Test
	public void test3Article() throws Exception
	{
		type("ap");
		// index 2 is the second result, "application", because index 0 is the text field.
		Item link = m.f.get(2);
		Command open = (Command) lcdui(Item.class, "defaultCommand", link);
		assertEquals("Открыть", open.getLabel());
		((ItemCommandListener) lcdui(Item.class, "commandListener", link)).commandAction(open, link);
		// the article opens as a form with one StringItem, the headword as label and the article
		// as text.
		Form card = (Form) waitForScreen(m.f);
		assertEquals(1, card.size());
		StringItem article = (StringItem) card.get(0);
		assertEquals("application\n", article.getLabel());
		assertEquals(" сущ.\n1) применение\n2) заявление\n3) комп. приложение\n", article.getText());
		command(card, "OK");
		waitForMainForm();
		assertTexts(m.f, new String[] {"apple\n", "application\n", "apply\n"});
	}

	@Test
	public void test4Abbreviation()
	{
		assertEquals("имя существительное", m.r.getAbbrDef("сущ."));
		// an unknown abbreviation gives the same text as an empty search.
		assertEquals("Не найдено", m.r.getAbbrDef("нар."));
	}

	@Test
	public void test9Exit() throws Exception
	{
		command(m.f, "Выход");
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
	}
}
