// Stand-in for WorldEdit's BaseEntity.
package com.sk89q.worldedit.entity;

public class BaseEntity {
}
