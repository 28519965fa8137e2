package com.syratro.artfotogrid;

import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Runs each test of a class in every editor, Grid1 to Grid6. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public abstract class EachEditor extends AppDriver {

	@ParameterizedRobolectricTestRunner.Parameters(name = "Grid{0}")
	public static List<Object[]> grids() {
		return Arrays.asList(new Object[][] { { 1 }, { 2 }, { 3 }, { 4 }, { 5 }, { 6 } });
	}

	protected final int grid;

	protected EachEditor(int grid) {
		this.grid = grid;
	}
}
