package app.screen;

public class TitleBanner extends ScreenWidget {

	public TitleBanner(BasePanel owner, String text) {
		super(owner, null, 1, 1);
	}

	public void setPosition(int x, int y) {
		set(x, y);
	}
}
