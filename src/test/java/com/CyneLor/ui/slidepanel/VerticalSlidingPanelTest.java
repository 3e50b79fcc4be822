package com.CyneLor.ui.slidepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.CyneLor.Headless;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class VerticalSlidingPanelTest
{
	private Stage _stage;
	private VerticalSlidingPanel _panel;

	private void act(float seconds)
	{
		for (float time = 0; time < seconds; time += Headless.FRAME)
			_stage.act(Headless.FRAME);
	}

	/** Touches the middle of the screen, moves the touch down by dy screen pixels, flings if asked and lets go. */
	private void drag(int dy, float fling)
	{
		_stage.touchDown(400, 240, 0, 0);
		for (int step = 1; step <= 5; step++)
		{
			_stage.touchDragged(400, 240 + dy * step / 5, 0);
			act(Headless.FRAME);
		}
		if (fling != 0)
			Headless.<ActorGestureListener>field(_panel, "actorGestureListener").fling(new InputEvent(), 0, fling, 0);
		_stage.touchUp(400, 240 + dy, 0, 0);
		act(1f);
	}

	/** A full-screen panel of five sections of the given height on a stage of its own. */
	private Group build(float sectionHeight)
	{
		Headless.start();
		_stage = new Stage(new ScreenViewport());
		_panel = new VerticalSlidingPanel(sectionHeight);
		_panel.setSize(800, 480);
		_stage.addActor(_panel);
		for (int n = 0; n < 5; n++)
		{
			Actor section = new Actor();
			section.setSize(800, sectionHeight);
			_panel.addActor(section);
		}
		return Headless.field(_panel, "_sections");
	}

	@Test
	public void sectionsAreSetFromOneAndFoundAtAFractionalPitch()
	{
		Group sections = build(100.7f);
		_panel.SetCurrentSection(3);
		act(2f);
		assertEquals(3, _panel.calculateCurrentSection());
		List<Actor> others = _panel.GetNonSectionActors();
		Actor current = _panel.GetSectionActors().get(0);
		assertSame(sections.getChildren().get(2), current);
		assertEquals(4, new HashSet<Actor>(others).size());
		assertFalse(others.contains(current));
	}

	@Test
	public void aFlingGoesOnFromWhereTheDragReachedAndADragClicksNothing()
	{
		boolean[] clicked = { false };
		for (Actor section : build(100f).getChildren())
			section.addListener(new ClickListener()
			{
				public void clicked(InputEvent event, float x, float y) { clicked[0] = true; }
			});
		act(0.5f);
		drag(50, 0);
		assertFalse(clicked[0]);
		assertEquals(1, _panel.GetCurrentSection());

		// Dragged on across nearly two sections, a fling goes on to the third.
		drag(220, -2000);
		assertEquals(3, _panel.GetCurrentSection());

		// Inverted, the fling turns as the drag does.
		_panel._invert = true;
		Headless.<ActorGestureListener>field(_panel, "actorGestureListener").fling(new InputEvent(), 0, 2000, 0);
		act(1f);
		assertEquals(4, _panel.GetCurrentSection());
	}
}
