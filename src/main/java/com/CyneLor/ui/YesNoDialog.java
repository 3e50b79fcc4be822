package com.CyneLor.ui;

import com.CyneLor.assets.Assets;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog containing a font-object and two buttons Yes and No
 *
 */
public class YesNoDialog extends Group {
	
	/**
	 * Listeners run in registration order, once per registration, so a listener added twice fires
	 * twice.
	 */
	private List<IYesListener> _yesListeners = null;  
	private List<INoListener> _noListeners = null;

	/**
	 * C'tor
	 * @param caption, Name of the image without ending
	 * @param yesNoSpace, Space between yes button and no button
	 */
	public YesNoDialog(final String caption, float yesNoSpace){		
		_yesListeners = new ArrayList<IYesListener>();
		_noListeners = new ArrayList<INoListener>();
		
		// The atlas must already be loaded into the asset manager before any dialog is built.
		final TextureAtlas textureAtlas = (TextureAtlas)Assets.
				GetInstance()._assetManager.get("images/images.atlas");
		
		// Stays null when there is no caption. The sizing and the child order below branch on
		// that.
		Actor label = null;
		if (caption != ""){
			final TextureRegion exit_tr = textureAtlas.findRegion(caption);

			label = new Actor()
			{
				@Override
				public void draw(Batch batch, float alpha){
					batch.draw(exit_tr, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
				}
			};

			label.setBounds(0, 0, exit_tr.getRegionWidth(), exit_tr.getRegionHeight());
			// The caption sits 40 units above the button row, which starts at y 0.
			label.setY(40);
		}
		
		Group yesNo = new Group();
		final TextureRegion yes_tr = textureAtlas.findRegion("YesFont");
		Actor yes = new Actor()
		{
			@Override
			public void draw(Batch batch, float alpha){
				batch.draw(yes_tr, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
			}
		};
		yes.setBounds(0, 0, yes_tr.getRegionWidth(), yes_tr.getRegionHeight());
		yes.setX(0);
		yes.addListener(
				new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y)
				    {
						// A listener must not add or remove listeners on this dialog from inside
						// action(), because the ArrayList iterator would fail.
						for (IYesListener listener : _yesListeners)
							listener.action();
				    }
				}
		);
		yesNo.addActor(yes);
		
		
		final TextureRegion no_tr = textureAtlas.findRegion("NoFont");
		Actor no = new Actor()
		{
			@Override
			public void draw(Batch batch, float alpha){
				batch.draw(no_tr, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
			}
			
		};
		no.setBounds(0, 0, no_tr.getRegionWidth(), no_tr.getRegionHeight());
		// No is placed to the right of Yes with the given gap. For example, Yes 64 wide and a gap
		// of 20 put No at x 84.
		no.setX(yes.getWidth()+yesNoSpace);
		no.addListener(
				new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y)
				    {
						for (INoListener listener : _noListeners)
							listener.action();
				    }
				}
		);
		yesNo.addActor(no);
		// The row spans from Yes's left edge to No's right edge. With the numbers above and No 50
		// wide, that is 84 + 50 - 0 = 134.
		yesNo.setWidth(no.getX()+no.getWidth()-yes.getX());
		yesNo.setHeight(yes.getHeight());
	
		//Adjust labels to dialog size
		if(label != null)
		{
			// Center the narrower of the caption and the button row over the wider one. The wider
			// one stays at x 0.
			float w = label.getWidth();
			float yNw = yesNo.getWidth();
			if(w < yNw)
				label.setX(yNw/2.0f-w/2.0f);
			else
				yesNo.setX(w/2.0f-yNw/2.0f);
			
			//TODO vertical adjusting
			
			this.setWidth(Math.max(label.getX()+w, yesNo.getX()+yNw)-Math.min(yesNo.getX(), label.getX()));
			// Height runs from the bottom of the button row to the top of the caption, including
			// the 40-unit offset.
			this.setHeight(label.getY()+label.getHeight()-yesNo.getY());
		}
		else
		{
			this.setWidth(yesNo.getWidth());
			this.setHeight(yesNo.getHeight());
		}

		final TextureRegion font_bg_tr = textureAtlas.findRegion("FontBackground");
		Actor font_bg = new Actor()
		{
			@Override
			public void draw(Batch batch, float alpha){
				batch.draw(font_bg_tr, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
			}
			
		};
		// The background keeps its own texture size. It is centered on the dialog, not stretched,
		// and may overhang it. The int casts snap its position to whole units.
		font_bg.setBounds(0, 0, font_bg_tr.getRegionWidth(), font_bg_tr.getRegionHeight());
		
		//Adjust background to dialog size
		font_bg.setX((int)(this.getWidth()/2.0f-font_bg.getWidth()/2.0f));
		font_bg.setY((int)(this.getHeight()/2.0f-font_bg.getHeight()/2.0f));

		// Added first so it draws behind the caption and the buttons.
		this.addActor(font_bg);

		if(label != null)
			this.addActor(label);		
		
		this.addActor(yesNo);
	}
	
	/**
	 * c'tor
	 * @param yesNoSpace, Space between yes- and no-button
	 */
	public YesNoDialog(float yesNoSpace){
		this("", yesNoSpace);
	}

	/**
	 * Registers a new yesButton-listener. An registered listener may occur multiple times. It's executed
	 * for each registration!
	 * @param listener, Listener to register
	 */
	public void AddYesListener(IYesListener listener){
		_yesListeners.add(listener);
	}
	
	/**
	 * Registers a new noButton-listener. An registered listener may occur multiple times. It's executed
	 * for each registration!
	 * @param listener, Callback to register
	 */
	public void AddNoListener(INoListener listener){
		_noListeners.add(listener);
	}
	
	/**
	 * Removes a YesListener
	 * @param listener, Callback to remove
	 */
	public void RemoveYesListener(IYesListener listener){
		// Removes only the first registration of a listener that was added several times.
		_yesListeners.remove(listener);
	}

	/**
	 * Removes a NoListener
	 * @param listener, Callback to remove
	 */
	public void RemoveNoListener(INoListener listener){
		_noListeners.remove(listener);
	}
	
}
