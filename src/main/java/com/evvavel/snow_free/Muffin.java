/*
 * Models one falling snowflake sprite. The constructor picks a random speed, spin and size band.
 * update moves it down and outward from the screen centre while it grows and fades, and isEaten
 * tells the owner when to drop it. Sizes are scaled by the screen density, which is read once when
 * the class loads.
 */
package com.evvavel.snow_free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class Muffin implements Comparable<Muffin> {

	Sprite pic;
	private float speed;
	private float rot_speed;

	public static float getRandomFloat(float min, float max) {
		return (float) (Math.random() * (max - min) + min);
	}

	public Muffin(TextureRegion texture) {
		pic = new Sprite(texture);
		speed = getRandomFloat(Values.min_speed * density, Values.max_speed * density);

		rot_speed = getRandomFloat(-Values.rotation_dispersion,
				Values.rotation_dispersion);

		float scale;
		// Splits the size range into two bands; with min_size 1, max_size 3, density 1 and ldal
		// 0.25 it is 3 - 2 * 0.25 = 2.5.
		float delimeter = (Values.max_size * density - ((Values.max_size * density - Values.min_size
				* density) * Values.ldal));

		// With probability ld the flake takes the upper band up to the maximum size, otherwise the
		// lower band.
		if (Math.random() > Values.ld)
			scale = getRandomFloat(Values.min_size * density, delimeter);
		else
			scale = getRandomFloat(delimeter, Values.max_size * density);

		pic.setScale(scale);
		
		Color color;

		if (Values.lsd)
			color = Values.colors.get((int) (Math.random()*Values.colors.size())).cpy();
		else
			color = Color.WHITE.cpy();

		// The first update call overwrites this alpha with one derived from the scale.
		color.a = Values.muffin_alpha;
		pic.setColor(color);
	}

	public void setPosition(float x, float y) {
		pic.setPosition(x, y);
	}

	public void update(float time) {
		pic.setY(pic.getY() - speed * time);
		// Pushes x away from the horizontal centre by an eighth of its distance per unit of time,
		// so flakes spread outward.
		pic.setX(pic.getX() - (Gdx.graphics.getWidth() / 2 - pic.getX())
				* (time / 8));
		pic.setScale(getScale() * (time / 80 + 1));
		Color color = pic.getColor();
		float delta = Values.max_size * density - Values.min_size * density;
		// Alpha falls as the flake grows: with min 1 and max 3, a scale of 2 gives 1 - 0.5 = 0.5,
		// which is cubed to 0.125 and then clamped to 0 to 1.
		color.a = 1 - ((getScale() - Values.min_size * density) / delta);
		
		color.a = (float) Math.pow(color.a, 3);
		
		color.a = color.a > 1 ? 1 : color.a;
		color.a = color.a < 0 ? 0 : color.a;
		
		
		pic.setColor(color);

		pic.rotate(rot_speed * time);
	}
	
	/**
	 * Gdx.graphics must be initialised before this class is first used.
	 */
	private static float density = Gdx.graphics.getDensity();

	public boolean isEaten() {
		float off = 40;
		Rectangle screen = new Rectangle(-off, -off, Gdx.graphics.getWidth()
				+ off + off, Gdx.graphics.getHeight() + off + off);
		Rectangle my = pic.getBoundingRectangle();
		// The screen rectangle is enlarged by 40 pixels on each side, so a flake is dropped only
		// once it is fully clear of that margin or fully transparent.
		return !(my.overlaps(screen)) || (pic.getColor().a <= 0);
	}

	public void render(SpriteBatch batch) {
		float scale = pic.getScaleX();
		// Values.size applies only while drawing; restoring the scale keeps the growth in update
		// based on the unscaled value.
		pic.setScale(Values.size * scale);
		pic.draw(batch);
		pic.setScale(scale);
	}

	public float getScale() {
		return pic.getScaleX();
	}

	@Override
	public int compareTo(Muffin muffin) {
		// Equals signum(this - other), which orders flakes by ascending scale, so smaller flakes
		// are drawn first and larger ones on top.
		return (int) -Math.signum(muffin.getScale() - getScale());
	}
}
