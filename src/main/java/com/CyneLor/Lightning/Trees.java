package com.CyneLor.Lightning;

import java.util.ArrayList;
import java.util.List;

/**
 * Places trees at random positions within fixed fractions of a width × height area. The count
 * comes from the width alone.
 */
public class Trees {


    List<Tree> _trees = new ArrayList<Tree>();
    private int _treeCount;


    public Trees(int width, int height){

        // Integer division, so a width of 800 gives 40 trees, and any width under 20 gives none.
        _treeCount = width / 20;

    }

    void generateTrees(int width, int height){

        //y = h * 0.7 - h * 0.9

        for(int i = 0; i < _treeCount; i++){
            // x falls in [0.1w, 0.9w) and y falls in [0.7h, 0.9h); every tree is half the area's
            // height, using integer division.
            float x = (float)(Math.random() * width * 0.8 + width * 0.1);
            float y = (float)(Math.random() * height * 0.2 + (height * 0.7));

            _trees.add(new Tree(x, y, height/2));
        }
    }


    public void update(float delta){

    }

    public void render(){

    }



    public class Tree {

        private float _x;
        private float _y;
        private float _height;
        private float _width;


        public Tree(float x, float y, float height){

            _x = x;
            _y = y;
            _height = height;

            // Random width in [35, 50).
            _width = (float)((Math.random() * 0.3f + 0.7f) * 50);

        }

    }


}
