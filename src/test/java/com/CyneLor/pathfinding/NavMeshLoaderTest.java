package com.CyneLor.pathfinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.CyneLor.Headless;
import com.CyneLor.pathfinding.loader.NavMeshLoader;
import com.CyneLor.pathfinding.navmesh.NavMesh;
import com.CyneLor.pathfinding.navmesh.Space;

import org.junit.Test;

public class NavMeshLoaderTest
{
	@Test
	public void polygonsBecomeSpacesLinkedWhereTheyShareAnEdge()
	{
		Headless.start();
		NavMesh mesh = NavMeshLoader.Load("navmesh/rooms.json", 100, 200, false);
		assertEquals(3, mesh.getSpaceCount());
		Space left = mesh.getSpace(0), right = mesh.getSpace(1), top = mesh.getSpace(2);
		assertEquals(50f, right.getX(), 0f);
		assertEquals(100f, right.getHeight(), 0f);
		// Left and right share the edge x = 50 from y 0 to 100; the link sits at its middle.
		assertEquals(1, left.getLinkCount());
		assertSame(right, left.getLink(0).getSpace());
		assertEquals(50f, left.getLink(0).getX(), 0f);
		assertEquals(50f, left.getLink(0).getY(), 0f);
		assertSame(left, right.getLink(0).getSpace());
		// The top room is listed as a link of the left one, but a gap lies between them.
		assertEquals(0, top.getLinkCount());

		NavMesh inverted = NavMeshLoader.Load("navmesh/rooms.json", 100, 200, true);
		assertEquals(0f, inverted.getSpace(2).getY(), 0f);
		assertEquals(100f, inverted.getSpace(0).getY(), 0f);
	}
}
