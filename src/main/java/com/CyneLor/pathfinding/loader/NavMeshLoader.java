/*
 * Builds a navigation mesh from a JSON file read as an internal libGDX asset. The file's polygon
 * vertices are treated as normalized coordinates and scaled to the given width and height. Each
 * polygon is reduced to one rectangular space. A second pass then connects the spaces using each
 * polygon's list of link indices. The first pass must add every space before the second pass looks
 * spaces up by index.
 */
package com.CyneLor.pathfinding.loader;

import com.CyneLor.pathfinding.navmesh.NavMesh;
import com.CyneLor.pathfinding.navmesh.Space;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

public class NavMeshLoader {
	
	
	
	public static NavMesh Load(String filepath, int width, int height, boolean invertY) {
		
		NavMesh navMesh = new NavMesh();
		NavMeshData navMeshData = parseNavMesh(filepath);
		
		//Build spaces
		for (PolygonData polygonData : navMeshData.polygons) {
			
			//Get Vertices informations
			ArrayList<PointData> pointData = polygonData.vertices;
			//Copy in a compatible data format (libGDX)
			float vertices[] = new float[pointData.size() * 2];
			
			// Each vertex takes two slots, so the loop steps by two and reads point i / 2. For
			// example, with an x of 0.25 and a width of 800, the stored x is 200. With invertY
			// set, a y of 0.3 becomes 0.7, and a height of 600 turns that into 420. The cast
			// truncates any fraction.
			for(int i=0; i<vertices.length; i+=2) {
				vertices[i + 0] = pointData.get(i / 2).x ;
				vertices[i + 1] = pointData.get(i / 2).y ;
				if(invertY) {
					vertices[i + 1] = 1.0f - vertices[i+1];
				}
				vertices[i + 0] = (int)(vertices[i + 0] * width);
				vertices[i + 1] = (int)(vertices[i + 1] * height);
			}
			
			
			Polygon polygon = new Polygon(vertices);
			
			// Only the polygon's axis-aligned bounding box is kept, so a non-rectangular outline
			// becomes the smallest rectangle that encloses it.
			Rectangle rect = polygon.getBoundingRectangle();
			Space space = new Space(rect.x, rect.y, rect.width, rect.height);
			//Add a new Rectangular space to the mesh
			navMesh.addSpace(space);
		}
		
		//Link spaces together
		for(int i=0; i<navMeshData.polygons.size(); i++) {
			
			PolygonData polygonData = navMeshData.polygons.get(i);
			// A polygon without a links array is skipped and gets no connections.
			if(polygonData.links!=null) {
				for(int j=0; j<polygonData.links.size(); j++) {
					
					// Link values are positions in the polygons list, looked up with the same
					// index i that was used when adding spaces.
					int link = polygonData.links.get(j);
					Space space = navMesh.getSpace(i);
					space.autoLink(navMesh.getSpace(link));
				}
			}
		}
		
		return navMesh;
	}


	public static class NavMeshData {
		public String mode;
		public String name;
		public ArrayList<PolygonData> polygons;
	}
	
	public static class PolygonData {
		public ArrayList<PointData> vertices;
		public PointData pivot;
		public ArrayList<Integer> links;
	}
	
	public static class PointData {
		public float x;
		public float y;
	}
	

	private static NavMeshData parseNavMesh(String internalFile) {
		FileHandle handle = Gdx.files.internal(internalFile);
		return parseNavMesh(handle);
	}

	private static NavMeshData parseNavMesh(FileHandle fileHandle) {
		Json json = new Json();
		// Fields are matched to JSON keys by name.
		return json.fromJson(NavMeshData.class, fileHandle);
	}
}
