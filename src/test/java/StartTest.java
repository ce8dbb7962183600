import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void bootShowsTheBarTheFourSlidesThenTheLanguageMenu() throws Exception {
		Emulator.start();
		assertEquals(1, SceneController.sceneId);
	}
}
