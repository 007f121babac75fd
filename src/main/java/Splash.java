import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

//заставка с названием программы
public class Splash extends Canvas
{
	//заставка остаётся на экране около секунды
	void start()
	{
		try
		{
			Thread.sleep(1000);
		}
		catch (InterruptedException e) {e.printStackTrace();}
	}
	
	protected void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x000000);
		g.drawString("Dict4ME", getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.BASELINE);
	}
}
