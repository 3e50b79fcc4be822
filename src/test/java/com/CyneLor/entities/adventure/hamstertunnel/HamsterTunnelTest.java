/*
 * Builds hamster-tunnel segments from the image atlas and checks their navigation mesh: every
 * space of the whole tunnel is reachable from the first, segments join only at opposite openings
 * and only once, and disconnecting removes the links on both sides. It also checks that the rat
 * actor's animations have no null frames.
 */
package com.CyneLor.entities.adventure.hamstertunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.CyneLor.Headless;
import com.CyneLor.entities.RatActor;
import com.CyneLor.entities.adventure.hamstertunnel.Segment.SegmentType;
import com.CyneLor.pathfinding.navmesh.NavMesh;
import com.CyneLor.pathfinding.navmesh.Space;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class HamsterTunnelTest
{
	private static TextureAtlas _atlas;

	@BeforeClass
	public static void loadAtlas()
	{
		Headless.start();
		_atlas = new TextureAtlas("images/images.atlas");
	}

	@Test
	public void theTunnelAssemblesIntoOneConnectedNavMesh()
	{
		HamsterTunnel tunnel = new HamsterTunnel(_atlas);
		NavMesh mesh = tunnel.GetNavMesh();
		// More than ten spaces, so the reachability check covers a real assembly.
		assertTrue(mesh.getSpaceCount() > 10);
		Set<Space> reached = new HashSet<Space>();
		ArrayDeque<Space> open = new ArrayDeque<Space>();
		// A breadth-first walk from space 0 along outgoing links only; reached.add skips spaces
		// already seen.
		open.add(mesh.getSpace(0));
		while (!open.isEmpty())
		{
			Space space = open.pop();
			if (reached.add(space))
				for (int n = 0; n < space.getLinkCount(); n++)
					open.add(space.getLink(n).getSpace());
		}
		// Every space must be reached; because links are one-way, this also checks that each join
		// links in the direction walked.
		assertEquals(mesh.getSpaceCount(), reached.size());
	}

	@Test
	public void segmentsJoinOnlyAtOppositeOpeningsAndOnlyOnce()
	{
		NavMesh mesh = new NavMesh();
		Line across = new Line(_atlas, SegmentType.LR, mesh);
		Line upright = new Line(_atlas, SegmentType.BT, mesh);
		End closedLeft = new End(_atlas, SegmentType.L, mesh);
		End closedBottom = new End(_atlas, SegmentType.B, mesh);
		End closedTop = new End(_atlas, SegmentType.T, mesh);

		// A left-right line has no opening opposite a bottom end, so the join is refused.
		assertFalse(across.AutoConnect(closedBottom));
		// The line's right opening faces the end's left opening.
		assertTrue(across.AutoConnect(closedLeft));
		// The end sits against the line's right opening, 45 units along.
		assertSame(across, closedLeft.getParent());
		assertEquals(45f, closedLeft.getX(), 0f);
		// The end is already joined, so a second line cannot take it.
		assertFalse(new Line(_atlas, SegmentType.LR, mesh).AutoConnect(closedLeft));

		assertTrue(upright.AutoConnect(closedBottom));
		assertTrue(upright.AutoConnect(closedTop));
		// Each end sits beyond the upright line's end it closes, not on the line.
		assertSame(upright, closedBottom.getParent());
		assertEquals(-45f, closedBottom.getY(), 0f);
		assertSame(upright, closedTop.getParent());
		assertEquals(45f, closedTop.getY(), 0f);

		// Taken apart again, the line's space no longer leads into the end.
		Space line = across._ankers.get(1).GetElement().GetSpace();
		// Counted before the disconnect, so exactly one link must go.
		int links = line.getLinkCount();
		closedLeft._ankers.get(0).Disconnect();
		assertEquals(links - 1, line.getLinkCount());
		// The end's own space loses its link back as well, leaving it with none.
		assertEquals(0, closedLeft._ankers.get(0).GetElement().GetSpace().getLinkCount());
	}

	@Test
	public void theHamsterFindsEveryFrameOfItsAnimations()
	{
		// Reads the four animation fields by reflection and requires every key frame to be found
		// in the atlas.
		RatActor hamster = new RatActor(_atlas);
		for (String name : new String[] { "_idle_left", "_idle_right", "_walk_left", "_walk_right" })
			for (Object frame : Headless.<Animation<?>>field(hamster, name).getKeyFrames())
				assertNotNull(name, frame);
	}
}
