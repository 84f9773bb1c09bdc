/*
 * Builds a lookup table of particle textures when constructed: eight kinds, each with two texture
 * variants, indexed as particles[kind][variant]. Each kind pairs a shape with a colour, and both
 * variants come from Textures. The class extends DrawableObject with zero position and size.
 * addParticle and onDraw have empty bodies, so an instance draws nothing. The Random field is
 * created with each instance.
 */
package com.calsatia.star.scene.object;

import com.calsatia.star.Textures;
import com.calsatia.star.scene.Cell;
import com.stickycoding.rokon.CameraSystem;
import com.stickycoding.rokon.DrawableObject;
import com.stickycoding.rokon.Texture;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class BombParticleController extends DrawableObject {
	private static final int KIND = 8;
	private static final int TYPE = 2;

	private Texture[][] particles;
	private Random random = new Random();

	public BombParticleController() {
		super(0, 0, 0, 0);
		initParticles();
	}

	private void initParticles() {
		// Rows are kinds 0 to 7 and columns are the two variants; every slot is filled below.
		particles = new Texture[KIND][TYPE];

		particles[0][0] = Textures.particle_star_yellow_1;
		particles[0][1] = Textures.particle_star_yellow_2;

		particles[1][0] = Textures.particle_cube_green_1;
		particles[1][1] = Textures.particle_cube_green_2;

		particles[2][0] = Textures.particle_six_side_orange_1;
		particles[2][1] = Textures.particle_six_side_orange_2;

		particles[3][0] = Textures.particle_three_white_1;
		particles[3][1] = Textures.particle_three_white_2;

		particles[4][0] = Textures.particle_three_blue_1;
		particles[4][1] = Textures.particle_three_blue_2;

		particles[5][0] = Textures.particle_cube_red_1;
		particles[5][1] = Textures.particle_cube_red_2;

		particles[6][0] = Textures.particle_star_pink_1;
		particles[6][1] = Textures.particle_star_pink_2;

		particles[7][0] = Textures.particle_six_side_blue_1;
		particles[7][1] = Textures.particle_six_side_blue_2;
	}

	private void addParticle(Cell cell, int type) {

	}

	@Override
	public void onDraw(GL10 gl, CameraSystem camera) {

	}
}
