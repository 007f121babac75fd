/*
 * Runs a dictionary lookup screen. Each edit of the text field lowercases the text and, once it
 * has at least two characters, asks Routines for matching Cards with their articles. Each match
 * becomes a hyperlink item that opens the full article on its own form. The OK command on that
 * form returns to the shared main form f.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

//оформление основной формы
public class Dict4ME extends MIDlet
implements ItemStateListener, CommandListener
{
	/**
	 * Does every index and article file read for the searches.
	 */
	Routines r=new Routines();
	Display disp=Display.getDisplay(this);
	Form f=new Form(null);
	TextField tf = new TextField(null, null,  15, TextField.ANY);
	Gauge g	= new Gauge ( "Поиск", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING );
	Command exitCmd = new Command("Выход", Command.EXIT, 3);
	/**
	 * Holds the results of the latest search; each Card gets its StringItem from getItems before
	 * it is shown.
	 */
	Vector cards = new Vector();
	
	public void startApp()
	{
	 // The main form f replaces the splash as soon as start returns.
	 Splash splash = new Splash();
		disp.setCurrent(splash);
		splash.start();
		
		disp.setCurrent(f);
		f.setItemStateListener(this);
		f.setCommandListener(this);
		f.addCommand(exitCmd);
		f.deleteAll();
		f.append(tf);
		f.append("Введите 2 символа или более");
	}
	
 	public void itemStateChanged(Item item)
 	{
 		if (item == tf) 
 		{
 			// The form is rebuilt on every edit, so old results or prompts never pile up under the
 			// field.
 			f.deleteAll();
 			// Writing the lowercased text back keeps the query in step with the lowercase letters
 			// that the index lookup expects.
 			tf.setString(r.lowCase(tf.getString()));
 			f.append(tf);
 			if (tf.getString().length() >= 2) 
			{
				// The gauge sits on the form only while getArticles runs; the deleteAll that
				// follows removes it.
				f.append(g);
 				cards = r.getArticles(tf.getString());
				f.deleteAll();
				f.append(tf);

 				if (cards.isEmpty()) 
				{
					f.append("Не найдено");
				}
				else
				{
					// Items must be built before the loop, because the loop appends each card's si
					// field, which is empty until then.
					getItems(cards);
 					for (int i = 0; i < cards.size(); i++) 
					{
						f.append(((Card)(cards.elementAt(i))).si);
 					}
				}
			}  
			else
			{
				f.append("Введите 2 символа или более");
			}
		}
	}
	//оформление отдельного элемента вопроса
	StringItem getItem(final Card c)
	{
		StringItem si = new StringItem
		(
			null,
			c.word+'\n',
			StringItem.HYPERLINK
		);
		si.setDefaultCommand
		(
			new Command("Открыть", Command.OK, 1)
		);
		// The listener keeps a reference to c, so each link opens its own card's word as the label
		// and its article as the text.
		si.setItemCommandListener
		(
			new ItemCommandListener()
			{
				public void commandAction(Command cmd, Item item) 
				{
					final Form cardF = new Form(null);
					disp.setCurrent(cardF);
					cardF.append
					(
						new StringItem
						(
							c.word+'\n',
							c.article
						)
					);
					cardF.addCommand
					(
						new Command("OK", Command.OK, 3)
					);
					cardF.setCommandListener
					(
						new CommandListener()
						{
							public void commandAction
							(
								Command c,
								Displayable d
							)
							{
								// Returns to the same main form, with its field and results as
								// they were.
								disp.setCurrent(f);
							}
						}
					);
				}
			}
		);
		return si;
	}
	//формирование массива элементов
	void getItems(Vector cards)
	{
		for (int i = 0; i < cards.size(); i++) 
		{
			Card c = (Card)(cards.elementAt(i));
			c.si = getItem(c);
		}		
	}
	
 	public void pauseApp()
 	{
 	}

 	public void destroyApp(boolean unconditional)
 	{
 	}

 	public void commandAction(Command c, Displayable s)
	{
		if (c==exitCmd)
		{
			//MIDlet Exit() action
			notifyDestroyed();
		}
	}
}
