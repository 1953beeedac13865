/*
 * Renders the wallpaper as a background image panned by scroolX with a TreeSet of Muffin flakes
 * drawn over it. Each render call first runs update, which swaps the background when
 * Values.current_bg or the time of day changes, spawns flakes at the top edge, advances all flakes
 * and removes those that isEaten reports. Flake images are 12x12 pixel tiles of one snowflake
 * texture. reload must run before the first frame because update and render use regions and bg.
 */
package com.evvavel.snow_free;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

public class Muffins implements ApplicationListener {

	private SpriteBatch batch;
	private TreeSet<Muffin> muffins;
	private List<TextureRegion> regions;
	float w, h;

	@Override
	public void create() {
		muffins = new TreeSet<Muffin>();
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();

		reload();
	}

	@Override
	public void dispose() {
		muffins.clear();
		for (TextureRegion reg : regions)
			reg.getTexture().dispose();
		bg.dispose();
		batch.dispose();
	}

	Random rnd = new Random();

	private void update() {
		if (!bgPath.equals(Values.current_bg)) {
			reloadBG();
		}
		if (Values.daynight)
			checkTime();
		// Each loop pass spends a random amount in [0, 1) from the intensity budget; e.g.
		// intensity 2.5 with draws 0.4, 0.9, 0.8, 0.7 leaves 2.1, 1.2, 0.4 and then -0.3, so three
		// flakes spawn.
		float budget = Values.intensity;
		while (muffins.size() < Values.max_muffin) {
			budget -= Math.random();
			if (budget > 0) {
				Muffin muffin = new Muffin(regions.get(rnd.nextInt(regions.size())));
				Rectangle rect = muffin.pic.getBoundingRectangle();
				muffin.setPosition(Muffin.getRandomFloat(0, w - rect.width / 2),
						h);
				// The TreeSet compares by scale, so a flake whose scale equals one already present
				// is not added.
				muffins.add(muffin);
			} else
				break;
		}
		Iterator<Muffin> iterator = muffins.iterator();
		while (iterator.hasNext()) {
			Muffin muffin = iterator.next();
			muffin.update(Gdx.graphics.getDeltaTime() * Values.speed);
			if (muffin.isEaten())
				iterator.remove();
		}
	}

	@Override
	public void render() {
		try {

			update();
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			batch.begin();
			float bgh = h;
			// Scales the background to the screen height while keeping its aspect ratio; e.g. a
			// 2048x1536 image on a 720x1280 screen is 1706.7 wide, deltaBG is -986.7, and a
			// scroolX of 0.5 draws it at x -493.3.
			float bgw = (float) bg.getWidth() / bg.getHeight() * h;
			float deltaBG = w - bgw;
			batch.draw(bg, deltaBG * scroolX, h - bgh, bgw, bgh);
			for (Muffin muffin : muffins)
				muffin.render(batch);
			batch.end();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void resize(int width, int height) {
		w = width;
		h = height;
		if (batch != null)
			batch.dispose();
		// This is the only place batch is created, so render depends on resize having run first.
		batch = new SpriteBatch();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	private Texture bg;
	public String bgPath;
	public static float scroolX = 0f;

	public void checkTime() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int number = 1;
		switch (hour) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			// Ночь
			number = 5;
			break;
		case 5:
		case 6:
		case 7:
		case 8:
			// Рассвет
			number = 4;
			break;
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			// День
			number = 1;
			break;
		case 14:
		case 15:
		case 16:
		case 17:
			number = 3;
			break;
		case 18:
		case 19:
		case 20:
		case 21:
			// Сумерки
			number = 2;
			break;
		case 22:
		case 23:
			number = 5;
			break;
		}
		String name = ("data/bgs/" + number + ".jpg");
		// Only a changed name triggers reloadBG, which also sets bgPath, so update's own path
		// check does not reload a second time.
		if (!name.equals(Values.current_bg)) {
			Values.current_bg = name;
			reloadBG();
		}
	}

	public void reloadBG() {
		System.out.println("Changed!");
		bgPath = Values.current_bg;
		// The old texture is disposed before it is replaced, so bg must already exist, which
		// reload ensures.
		bg.dispose();
		bg = new Texture(Gdx.files.internal(Values.current_bg));
	}
	
	public void reload() {
		muffins.clear();
		regions = new ArrayList<TextureRegion>();
		Texture snowflake = new Texture(Gdx.files.internal("data/snowflake.png"));
		snowflake.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		TextureRegion[][] cells = Sprite.split(snowflake, 12, 12);
		for (TextureRegion[] row : cells) {
			Collections.addAll(regions, row);
		}
		bg = new Texture(Gdx.files.internal(Values.current_bg));
		bgPath = Values.current_bg;
	}
}
