/*
 * Hosts a round of the game world, clearing, advancing and drawing it each frame and watching for
 * its mass count to reach zero. About a second after that it ends the game. Two seconds after the
 * world reports it has ended, it saves a screenshot and switches once to ScoreScreen2.
 */
package com.sellarel.mass.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.ScreenUtils;
import com.sellarel.mass.MassGame;

import java.nio.ByteBuffer;

public class GameScreen extends AbstractScreen {

	private static String logTag = GameScreen.class.getName();

	private long gameOverSince = 0;
	private long exitSince = 0;
	private boolean transitioned = false;

	private SpriteBatch batch;
	private com.sellarel.mass.game2.GameScreen world;

	public GameScreen(MassGame game) {
		super(game);
		batch = new SpriteBatch();

		world = new com.sellarel.mass.game2.GameScreen();
		world.initGame();

		// Touch gestures go straight to the world, so the world must act as the detector's
		// listener.
		Gdx.input.setInputProcessor( new GestureDetector(world) );
	}

	private static Pixmap grabFrame(int x, int y, int w, int h, boolean blending) {
		Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(0, 0, w, h);

		// Flip the rows so the image is not stored upside down
		ByteBuffer pixels = pixmap.getPixels();
		// OpenGL returns framebuffer rows bottom-up, so output row i takes source row h-i-1; with
		// h = 3, output row 0 is source row 2. Each pixel is 4 bytes, so a row is w * 4 bytes.
		byte[] lines = new byte[w * h * 4];
		int numBytes = w * 4;
		for (int i = 0; i < h; i++) {
			pixels.position((h - i - 1) * numBytes);
			pixels.get(lines, i * numBytes, numBytes);
		}
		// clear() resets the position to 0, so put() overwrites the pixmap's buffer from its
		// start.
		pixels.clear();
		pixels.put(lines);

		return pixmap;
	}

	private void saveScreenshot() {
		String filePath = "";
		try {
			if (Gdx.files.isExternalStorageAvailable()) {
				// ScoreScreen.shareScore looks for this same file name when sharing.
				filePath = Gdx.files.getExternalStoragePath() + "mymassrecord.png";
				FileHandle fh = new FileHandle(filePath);
				Gdx.app.log(logTag, "---file: " + fh.file().getAbsolutePath());

				Pixmap pixmap = grabFrame(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);

				try {
					PixmapIO.writePNG(fh, pixmap);
				} finally {
					pixmap.dispose();
				}
			}
		} catch (Exception e) {
		}
	}


	@Override
	public void hide() {
		if( world != null ) {
			world.dispose();
		}
		batch.dispose();
	}

	@Override
	public void render(float deltaTime) {
        Gdx.gl.glClearColor(244f / 255f, 244f / 255f, 237f / 255f, 243f / 255f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Frame time in milliseconds, so 0.016 s becomes 16.
        long delta = (long) (Gdx.graphics.getDeltaTime() * 1000);
        world.update(delta, 1);

		batch.begin();

		world.render(batch);

		batch.end();

		if( world.getMassCount() <= 0 ) {
			if( gameOverSince == 0 ) {
				gameOverSince = System.currentTimeMillis();
			}
			long current = System.currentTimeMillis();
			if( current - gameOverSince > 1000 ) {
				world.endGame();
			}

			if( world.isEnded() ) {
				if( exitSince == 0 ) {
					exitSince = System.currentTimeMillis();
				}
				current = System.currentTimeMillis();
				// transitioned keeps the screenshot and the screen switch to a single run, even
				// though render keeps being called.
				if( !transitioned && current - exitSince > 2000 ) {
					saveScreenshot();

					game.showScreen( new ScoreScreen2(game) );
					transitioned = true;
				}
			}
		}
	}
}
