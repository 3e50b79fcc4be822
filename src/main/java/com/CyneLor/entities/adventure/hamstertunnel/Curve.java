/*
 * Builds a curved tunnel segment for one of the corner types. For each type, init creates four
 * Elements in the nav mesh: two legs, plus two on the same corner square. It places four anchors
 * on them and chains their spaces with ConnectAnker from the first leg, through the corner, to the
 * second leg. The two outer anchors face outward for joining other segments; the two inner ones
 * have direction (0, 0). initialize must run after init, because it loads the region that init
 * named into a one-frame animation shown by a child actor.
 */
package com.CyneLor.entities.adventure.hamstertunnel;

import com.CyneLor.helper.AnimatedActor;
import com.CyneLor.pathfinding.navmesh.NavMesh;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class Curve extends Segment {
	
	public AnimatedActor 		_base;
	private Animation 			_animation 		= null;
	private String				_regionName		= "";
	private TextureAtlas				_textureAtlas;
	
	public Curve(TextureAtlas textureAtlas, SegmentType type, NavMesh navMesh) {
		
		super(navMesh);
		
		_textureAtlas = textureAtlas;
		
		init(type);
		
		initialize();
	
	}
	
	private void init(SegmentType type) {
	
		// TR, TL, RB and LB reuse the layouts of RT, LT, BR and BL respectively by recursing once.
		switch (type) {
			case TR:
				init(SegmentType.RT);
				break;
				
			case TL:	
				init(SegmentType.LT);
				break;
				
			case RB:
				init(SegmentType.BR);
				break;
				
			// Leg A is the 16-wide vertical strip from y 16 to 45, leg B is the horizontal strip
			// from x 16 to 45, and the corner is the 16 by 16 square at the origin.
			case RT: {
					// -----------------------------------------------
													
					_regionName						= "tunnel_curve_rt";
					
					// -----------------------------------------------
					
					int tunnelThickness				
						= 16;
						
					int tunnelLength				
						= 45;
					
					int tunnelShort					
						= 8;
					
					int tunnelLong					
						= 29;
					
						
					 // -----------------------------------------------

					Element elementA				= new Element(_navMesh, 0, tunnelThickness, tunnelThickness, tunnelLong);
					// Outer anchor at the middle of leg A's top edge: x 8 is half the thickness,
					// and y 45 is 16 + 29.
					Anker ankerA1					= AddAnker(tunnelShort, tunnelLength, 0, -1);
					ankerA1.SetElement(elementA);

					// -------------------------------------

					Element elementB				= new Element(_navMesh, tunnelThickness, 0, tunnelLong, tunnelThickness);
					Anker ankerB1					= AddAnker(tunnelLength, tunnelShort, 1, 0);
					ankerB1.SetElement(elementB);
					
					// ---------------------------------
					
					Element elementC				= new Element(_navMesh, 0, 0, tunnelThickness, tunnelThickness);
					Element elementC2			= new Element(_navMesh, 0, 0, tunnelThickness, tunnelThickness);
					// The inner anchors sit where the corner meets each leg: (8, 16) on A's lower
					// edge and (16, 8) on B's left edge.
					Anker ankerC1								= AddAnker(tunnelShort, tunnelThickness, 0, 0);
					Anker ankerC2					= AddAnker(tunnelThickness, tunnelShort, 0, 0);
					
					ankerC1.SetElement(elementC);
					ankerC2.SetElement(elementC2);

					// The elements are set before this point, because ConnectAnker throws when
					// either anchor has none; the chain A, C, C2, B gives each neighbour's space
					// the other's link.
					try {
						
						ankerA1.ConnectAnker(ankerC1);
						ankerC1.ConnectAnker(ankerC2);
						ankerC2.ConnectAnker(ankerB1);
						
					} catch (Exception e) {
						
						e.printStackTrace();
					}
													
					// -----------------------------------------------
					
				}
				break;
			
			// Same shape with the corner at (29, 29): leg A spans x 0 to 29 on the left, leg B
			// spans y 0 to 29 below, and 37 is 29 + 8, the middle of the 16 thickness.
			case BL: {
				
				// -----------------------------------------------
										
				_regionName			= "tunnel_curve_bl";
				
				// -----------------------------------------------
				int tunnelThickness				
				= 16;
					
				 // -----------------------------------------------

				Element elementA				= new Element(_navMesh, 0, 29, 29, tunnelThickness);
				Anker ankerA1					= AddAnker(0, 37, -1, 0);
				ankerA1.SetElement(elementA);

				// -------------------------------------

				Element elementB				= new Element(_navMesh, 29, 0, tunnelThickness, 29);
				Anker ankerB1					= AddAnker(37, 0, 0, 1);
				ankerB1.SetElement(elementB);
				
				// ---------------------------------
				
				Element elementC			= new Element(_navMesh, 29, 29, tunnelThickness, tunnelThickness);
				Element elementC2			= new Element(_navMesh, 29, 29, tunnelThickness, tunnelThickness);
				Anker ankerC1							= AddAnker(29, 37, 0, 0);
				ankerC1.SetElement(elementC);
				Anker ankerC2					= AddAnker(37, 29, 0, 0);
				ankerC2.SetElement(elementC2);

				try {
					
					ankerA1.ConnectAnker(ankerC1);
					ankerC1.ConnectAnker(ankerC2);
					ankerC2.ConnectAnker(ankerB1);
					
				} catch (Exception e) {
					
					e.printStackTrace();
				}
												
				// -----------------------------------------------
				
			} break;
			
			// Leg A runs up from the bottom at x 0 to 16, the corner sits at (0, 29), and leg B
			// runs right from x 16 to 45 at y 29 to 45.
			case BR: {
				
				// -----------------------------------------------
										
				_regionName			= "tunnel_curve_br";
				
				// -----------------------------------------------
				
				int tunnelThickness				
				= 16;
			
				int tunnelLength				
				= 45;	
			
				int tunnelShort					
				= 8;
			
				int tunnelLong					
				= 29;
			
					
				 // -----------------------------------------------

				Element elementA				= new Element(_navMesh, 0, 0, tunnelThickness, tunnelLong);
				Anker ankerA1					= AddAnker(tunnelShort, 0, 0, 1);
				ankerA1.SetElement(elementA);

				// -------------------------------------

				Element elementB				= new Element(_navMesh, tunnelThickness, tunnelLong, tunnelLong, tunnelThickness);
				// Middle of leg B's right end: x is 16 + 29 = 45 and y is 29 + 8 = 37.
				Anker ankerB1					= AddAnker(tunnelLength, tunnelLong + tunnelShort, 1, 0);
				ankerB1.SetElement(elementB);
				
				// ---------------------------------
				
				Element elementC			= new Element(_navMesh, 0, tunnelLong, tunnelThickness, tunnelThickness);
				Element elementC2			= new Element(_navMesh, 0, tunnelLong, tunnelThickness, tunnelThickness);
				Anker ankerC1							= AddAnker(tunnelShort, tunnelLong, 0, 0);
				ankerC1.SetElement(elementC);
				Anker ankerC2					= AddAnker(tunnelThickness, tunnelLong + tunnelShort, 0, 0);
				ankerC2.SetElement(elementC2);

				try {
					
					ankerA1.ConnectAnker(ankerC1);
					ankerC1.ConnectAnker(ankerC2);
					ankerC2.ConnectAnker(ankerB1);
					
				} catch (Exception e) {
					
					e.printStackTrace();
				}
												
				// -----------------------------------------------
				
			} break;

			// Here the anchors are created before their elements; this still works because
			// SetElement runs before any ConnectAnker.
			case LT: {
				// -----------------------------------------------
								
				int tunnelThickness				= 16;
				
				_regionName						= "tunnel_curve_lt";
							
				int tunnelLength				= 45;
				
				int tunnelShort					= 8;
				
				int tunnelLong					= 29;
				
				
				// -----------------------------------------------

				final Anker anker1				= AddAnker(0, tunnelShort, -1, 0);
				// Top of leg B: x 29 + 8 = 37 is its middle, and y 16 + 29 = 45 is its upper edge.
				final Anker anker2				= AddAnker(tunnelLong + tunnelShort, tunnelLength, 0, -1);
				// Inner anchors: (29, 8) on the corner's left edge next to leg A, and (37, 16) on
				// its top edge next to leg B.
				final Anker anker3				= AddAnker(tunnelLong, tunnelShort, 0, 0);
				final Anker anker4				= AddAnker(tunnelLong + tunnelShort, tunnelThickness, 0, 0);
				
				// -------------------------------------
				
				final Element elementA			= new Element(_navMesh, 0, 0, tunnelLong, tunnelThickness);
				final Element elementB			= new Element(_navMesh, tunnelLong, tunnelThickness, tunnelThickness, tunnelLong);
				anker1.SetElement(elementA);
				anker2.SetElement(elementB);

				// ---------------------------------
				
				final Element elementC			= new Element(_navMesh, tunnelLong, 0, tunnelThickness, tunnelThickness);
				final Element elementC2			= new Element(_navMesh, tunnelLong, 0, tunnelThickness, tunnelThickness);
				anker3.SetElement(elementC);
				anker4.SetElement(elementC2);
				
				try {
					
					anker1.ConnectAnker(anker3);
					anker3.ConnectAnker(anker4);
					anker4.ConnectAnker(anker2);
					
				} catch (Exception e) {
					
					e.printStackTrace();
				}
											
				// -----------------------------------------------

			} break;
			
			case LB:
				init(SegmentType.BL);
				break;
		
			// Any other type adds no elements or anchors and leaves _regionName at its initial
			// value.
			default:
				
				break;
		}
		
	}
	
	private void initialize() {
		
		final TextureAtlas.AtlasRegion textureRegion = _textureAtlas.findRegion(_regionName);
				
		// ---------------------------------------------------
		
		final Array<TextureAtlas.AtlasRegion> footage	= new Array<TextureAtlas.AtlasRegion>();
		footage.add(textureRegion);
		
		// A single frame, so the curve shows a still image.
		_animation = new Animation(0.2f, footage);

		_base = new AnimatedActor();
		
		addActor(_base);
	}
	
	@Override
	public void act( float delta ) {
		
		// Reassigns the same animation on every act, before the group updates its children.
		updateAnimation();
		
		super.act(delta);
	}
	
	private void updateAnimation() {
		
		_base.SetAnimation(_animation);
	}

}
