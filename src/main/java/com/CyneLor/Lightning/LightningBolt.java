package com.CyneLor.Lightning;

import com.CyneLor.entities.GameObjectGroup;

import java.util.List;

/**
 * Groups Strike actors so they are acted and drawn together as children; each addStrike call
 * builds one randomly generated strike between two points.
 */
public class LightningBolt extends GameObjectGroup {

    private List<Strike> _strikes;

    private int _width;
    private int _height;

    private float _timer = 0f;



    public LightningBolt(int width, int height){

        _width = width;
        _height = height;
        _timer = 0.0f;

    }

   /**
    * The Strike's segments are generated in its constructor before it is added.
    */
   public void addStrike(float originX, float originY, float targetX, float targetY){
     Strike strike = new Strike(originX, originY, targetX, targetY);
     addActor(strike);
   }


}
