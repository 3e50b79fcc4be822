/*
 * Each tick, nudges a stored unit direction toward a target point and passes a copy of it to a
 * MovementAction, which does the actual moving. The target comes from the IPositionProxy. act
 * reads that proxy without a null check, so SetPositionProxy has to be called before the first
 * act. The start of the line is the centre of the actor's bounds.
 */
package com.CyneLor.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;

/*
 * Steers the direction of a MovementAction towards the position
 * delivered by an IPositionProxy.
 */

public class FollowAction extends Action
{
    private IPositionProxy _posProxy = null;
    private Vector2 _direction = new Vector2(0,0);
    private MovementAction _movementAction = null;
    /**
     * The length added to the unit direction on each act call. MoveTo ignores delta, so the turn
     * happens per tick, not per second.
     */
    private float _turnRate = 0.05f;
    /**
     * When set, act returns at once, and the MovementAction keeps the last direction it was given.
     */
    public boolean _disable = false;


    public FollowAction(MovementAction movementAction){
        _movementAction = movementAction;
    }

    public void SetTurnRate(float value){
        _turnRate = value;
    }

    @Override
    public boolean act(float delta)
    {
        if(_disable){
            return false;
        }

        MoveTo(_posProxy.getPos(),GetCenter(),_turnRate,delta);
        Vector2 direction = new Vector2(_direction.x, _direction.y);
        _movementAction.SetDirection(direction);

        return false;
    }


    private Vector2 GetCenter(){
        // The centre comes from the actor's position and size only; rotation and scale are not
        // taken into account.
        return new Vector2(getActor().getX() + getActor().getWidth() / 2, getActor().getY() + getActor().getHeight() / 2);
    }

    /**
     * Adds turnRate times the unit vector toward the target to the current direction, then
     * normalises the sum. Starting from (0,0), the sum normalises to point straight at the target.
     * From (1,0) with the target straight up and rate 0.05, the sum is (1, 0.05), about (0.9988,
     * 0.0499). A target exactly behind gives (0.95, 0), which normalises back to (1, 0), so there
     * is no turn.
     */
    void MoveTo(Vector2 targetPos, Vector2 thisPos, float turnRate, float delta) {
        float distanzX = targetPos.x-thisPos.x;
        float distanzY = targetPos.y-thisPos.y;
        float distanz = (float) Math.sqrt((distanzX * distanzX + distanzY * distanzY));
        // At the target there is no way to turn, so the direction stays.
        if (distanz == 0)
            return;
        float moveDistanzX = turnRate*distanzX/distanz;
        float moveDistanzY = turnRate*distanzY/distanz;
        float direction_x = _direction.x + moveDistanzX;
        float direction_y = _direction.y + moveDistanzY;
        float totalmove = (float) Math.sqrt(direction_x * direction_x + direction_y * direction_y);
        direction_x = direction_x / totalmove;
        direction_y = direction_y / totalmove;
        Vector2 direction = new Vector2(direction_x,direction_y);
        direction.nor();
        _direction.x = direction.x;
        _direction.y = direction.y;
    }

    public void SetPositionProxy(IPositionProxy posProxy){
        _posProxy = posProxy;
    }

    public interface IPositionProxy {
        Vector2 getPos();
    }
}
