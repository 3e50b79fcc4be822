<?xml version="1.0" encoding="UTF-8"?>
<tileset name="tiles" tilewidth="64" tileheight="64" tilecount="18" columns="6">
 <image source="tiles.png" width="384" height="192"/>
 <tile id="0"><properties><property name="blocked" value="true"/><property name="type" value="WALL"/></properties></tile>
 <tile id="1"><properties><property name="blocked" value="true"/><property name="type" value="BOULDER"/><property name="rounded" value="true"/></properties></tile>
 <tile id="2"><properties><property name="blocked" value="true"/><property name="type" value="LOCK"/><property name="color" value="RED"/></properties></tile>
 <tile id="3"><properties><property name="blocked" value="true"/><property name="type" value="LOCK"/><property name="color" value="BLUE"/></properties></tile>
 <tile id="4"><properties><property name="blocked" value="true"/><property name="type" value="LOCK"/><property name="color" value="YELLOW"/></properties></tile>
 <tile id="5"><properties><property name="type" value="STICKS"/></properties></tile>
 <tile id="6"><properties><property name="type" value="STICKS_DOWN"/></properties></tile>
 <tile id="7"><properties><property name="type" value="WATER"/></properties></tile>
 <tile id="8"><properties><property name="blocked" value="true"/><property name="type" value="LIFT"/></properties></tile>
 <tile id="9"><properties><property name="blocked" value="true"/><property name="type" value="SIDE_LIFT"/></properties></tile>
 <tile id="10"><properties><property name="blocked" value="true"/><property name="type" value="WALL"/><property name="half45" value="true"/></properties></tile>
 <tile id="11"><properties><property name="blocked" value="true"/><property name="type" value="WALL"/><property name="half135" value="true"/></properties></tile>
 <tile id="12"><properties><property name="blocked" value="true"/><property name="type" value="WALL"/><property name="destroyOnTouch" value="true"/></properties></tile>
 <tile id="13"><properties><property name="blocked" value="true"/><property name="type" value="WALL"/><property name="animated" value="glow"/><property name="animated_speed" value="0.5"/></properties></tile>
 <tile id="14"><properties><property name="blocked" value="true"/><property name="type" value="WALL"/><property name="animated" value="glow"/><property name="animated_speed" value="0.5"/></properties></tile>
 <tile id="15"><properties><property name="blocked" value="true"/><property name="type" value="WALL"/><property name="random" value="stone"/></properties></tile>
 <tile id="16"><properties><property name="blocked" value="true"/><property name="type" value="WALL"/><property name="random" value="stone"/></properties></tile>
</tileset>
