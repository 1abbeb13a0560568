/*
 * Builds the single-player shop catalog. Each item id maps to a newly built ShopItemEntity with an
 * image path, instruction text and price, and the list methods assemble those entities in display
 * order. getShopItemEntity is the lookup that getAllShopItems and isItemAboutToUnlock both go
 * through, so a price changed there changes both the shop listing and the affordability check. The
 * Config.IS_FREE_VERSION flag chooses between real ids and free_ placeholder ids, which carry the
 * shared pay image and the full-version notice in place of an effect description.
 * getShopItemEntity3 and the numbered list methods hold alternative price tables and orderings
 * that are private to this class.
 */
package com.elrolix.game.funnyhockey.scene.single;

import com.elrolix.game.funnyhockey.Config;
import com.elrolix.game.funnyhockey.data.SinglePlaySave;

import java.util.ArrayList;
import java.util.List;

public class ShopItemsManager 
{
	
	/**
	 * Used as the instruction of every free_ placeholder item, so one edit here changes the text
	 * shown for all of them.
	 */
	private static final String BUY_FULL_VERSION_TEXT="Only availabe in full version.";
	
	public static List<String> newAvailableItemsIdsList=new ArrayList<String>();
	
	// An item is about to unlock when the player can afford it and has not activated it yet.
	public static boolean isItemAboutToUnlock(SinglePlaySave pSave, String pItemId) {
		// With no save nothing can be judged affordable, so the check answers false rather than
		// dereferencing null.
		if(pSave==null)
			return false;
		
		// The price comes from the same catalog the shop displays. pItemId must not be null,
		// because getShopItemEntity calls equalsIgnoreCase on it.
		ShopItemEntity returnShopItemEntity=getShopItemEntity(pItemId);
		
		// Affordability is inclusive: with Price 20 and 20 cash the item qualifies, but with 19
		// cash it does not.
		if(returnShopItemEntity.Price <= pSave.getPlayerCash()) {
			// Linear scan of the activated ids, where getActivatedItemIds() is called again for
			// the length check and for each element.
			for (int i=0;i<pSave.getActivatedItemIds().length;i++) {
				// Matching here is case-sensitive, unlike the case-insensitive lookup in
				// getShopItemEntity, so the id must use the exact spelling stored in the save to
				// count as activated.
				if (pSave.getActivatedItemIds()[i].equals(pItemId)) {

					// An item the player has already activated never reports as about to unlock,
					// even if it is affordable.
					return false;
				}
			}
			
			// Reached only when the item is affordable and no activated id matched.
			return true;
		}
		
		return false;
	}
	
	/**
	 * Builds a new ShopItemEntity on each call, with Id set to the argument as given, then fills
	 * ImagePath, Instruction and Price from the block whose id matches case-insensitively. The
	 * checks are independent ifs rather than else-if, but the ids are distinct, so at most one
	 * block fires. An unknown id returns an entity with only Id set, and a null id throws
	 * NullPointerException at the first equalsIgnoreCase.
	 */
	public static ShopItemEntity getShopItemEntity(String pId) {
			// Because each call creates its own object, a caller can modify the returned entity
			// without affecting later lookups.
			ShopItemEntity obj=new ShopItemEntity();
			obj.Id=pId;
			
	        // The real items' prices rise in the order getAllShopItems lists them: 20, 30, 45, 60,
	        // 80, 100, 130, 180, 260, 350, 450, 600.
	        if (pId.equalsIgnoreCase("item_cpu_weaken.xml")) {
	                obj.ImagePath="gfx/shop/item_cpu_weaken.png";
	                obj.Instruction="Make CPU lighter(weaker) when hitting the puck.";	                
	                obj.Price=20;	                
	        }
	        
	        if (pId.equalsIgnoreCase("item_cpu_area_shrink.xml")) {
	        		obj.ImagePath="gfx/shop/item_cpu_area_shrink.png";	               
	                obj.Instruction="Shrink the puck.";	                
	                obj.Price=30;
	        }
	        
	        if (pId.equalsIgnoreCase("item_cpu_area_enlarge.xml")) {
	        		obj.ImagePath="gfx/shop/item_cpu_area_enlarge.png";	                	                
	                obj.Instruction="Slow the puck sliding downwards in player's area.";	                
	                obj.Price=45;
	        }	
	        if (pId.equalsIgnoreCase("item_player_area_enlarge.xml")) {
    			obj.ImagePath="gfx/shop/item_time_ten_plus.png";	   			                
	            obj.Instruction="Get extra 10 seconds.";
	            obj.Price=60;	                
        	} 
	        
	        // Each free_ placeholder copies the price of its real counterpart, here 80 as for
	        // item_player_enlarge.xml. Instead of its own image and description it uses the pay
	        // image and the full-version text.
	        if (pId.equalsIgnoreCase("free_item_player_enlarge")) {
	        		obj.ImagePath="gfx/shop/item_pay.png";	                
	                obj.Instruction=BUY_FULL_VERSION_TEXT;
	                obj.Price=80;	                
	        }
	        
	        if (pId.equalsIgnoreCase("item_player_enlarge.xml")) {
 		        	obj.ImagePath="gfx/shop/item_player_enlarge.png";	                 
	                obj.Instruction="Enlarge plyaer's mallet.";
	                obj.Price=80;	                
	        }
	        
	        if (pId.equalsIgnoreCase("free_item_cpu_shrink")) {
	    			obj.ImagePath="gfx/shop/item_pay.png";	                
	                obj.Instruction=BUY_FULL_VERSION_TEXT;
	            	
	                obj.Price=100;	                
	        }
	        
	        if (pId.equalsIgnoreCase("item_cpu_shrink.xml")) {
		    		obj.ImagePath="gfx/shop/item_cpu_shrink.png";	        
		            obj.Instruction="Shrink CPU's mallet.";   	
	            
		            obj.Price=100;
	        }
		        
	        if (pId.equalsIgnoreCase("free_item_puck_sticker")) {
	        		obj.ImagePath="gfx/shop/item_pay.png";	                
	                obj.Instruction=BUY_FULL_VERSION_TEXT;
	            	
	                obj.Price=130;	                
	        }
	        
	        if (pId.equalsIgnoreCase("item_puck_sticker.xml")) {
		    		obj.ImagePath="gfx/shop/item_puck_sticker.png";	        
		            obj.Instruction="Stick the puck until releasing the mallet to shoot.";   	
	            
		            obj.Price=130;
	        }		
		        
	        if (pId.equalsIgnoreCase("item_goal_shrink_bottom.xml")) {
		    		obj.ImagePath="gfx/shop/item_goal_shrink_bottom.png";	        
		            obj.Instruction="Shrink player's goal.";   	
	            
		            obj.Price=180;
	        }
	        
	        if (pId.equalsIgnoreCase("free_item_goal_shrink_bottom")) {
	        		obj.ImagePath="gfx/shop/item_pay.png";	                
	                obj.Instruction=BUY_FULL_VERSION_TEXT;
	        	
	                obj.Price=180;	                
	        }
		        
	        if (pId.equalsIgnoreCase("free_item_goal_enlarge_top")) {
	        		obj.ImagePath="gfx/shop/item_pay.png";	                
	                obj.Instruction=BUY_FULL_VERSION_TEXT;
	            	
	                obj.Price=260;	                
	        }
	        
	        if (pId.equalsIgnoreCase("item_goal_enlarge_top.xml")) {
	    			obj.ImagePath="gfx/shop/item_goal_enlarge_top.png";	                
	                obj.Instruction="Enlarge CPU's goal.";
	            	
	                obj.Price=260;	                
	        }
		        
	        if (pId.equalsIgnoreCase("free_item_cpu_slow")) {
	        		obj.ImagePath="gfx/shop/item_pay.png";	                
	                obj.Instruction=BUY_FULL_VERSION_TEXT;
	            	
	                obj.Price=350;	                
	        }
	        
	        if (pId.equalsIgnoreCase("item_cpu_slow.xml")) {
	    			obj.ImagePath="gfx/shop/item_cpu_slow.png";	                
	                obj.Instruction="Slow down CPU's mallet.";
	            	
	                obj.Price=350;	                
	        }
		        
	        if (pId.equalsIgnoreCase("free_item_cpu_freeze")) {
	        		obj.ImagePath="gfx/shop/item_pay.png";	                
	                obj.Instruction=BUY_FULL_VERSION_TEXT;
	            	
	                obj.Price=450;	                
	        } 
	        
	        if (pId.equalsIgnoreCase("item_cpu_freeze.xml")) {
	    			obj.ImagePath="gfx/shop/item_cpu_stop.png";	                
	                obj.Instruction="Stop CPU's mallet.";
	                obj.Price=450;	                
	        }		        
	        
	        if (pId.equalsIgnoreCase("free_item_goal_keeper_bottom")) {
	        		obj.ImagePath="gfx/shop/item_pay.png";	                
	                obj.Instruction=BUY_FULL_VERSION_TEXT;	            	
	                obj.Price=600;	                
	        }    
	        
	        if (pId.equalsIgnoreCase("item_goal_keeper_bottom.xml")) {
    			obj.ImagePath="gfx/shop/item_goal_keeper_bottom.png";	                
                obj.Instruction="Goal keeper for player(block player's goal).";            	
                obj.Price=600;
	        }       
	        
            return obj;
	}
	
	
	/**
	 * Returns a new list of 12 entities in ascending price order. The first seven are always real
	 * items, and the last five are either free_ placeholders or their real versions depending on
	 * Config.IS_FREE_VERSION. Every element is built by getShopItemEntity, so all prices and texts
	 * come from that table.
	 */
	public static List<ShopItemEntity> getAllShopItems() {
		List<ShopItemEntity> shopItems=new ArrayList<ShopItemEntity>();	      
        shopItems.add(getShopItemEntity("item_cpu_weaken.xml"));
        shopItems.add(getShopItemEntity("item_cpu_area_shrink.xml"));
        shopItems.add(getShopItemEntity("item_cpu_area_enlarge.xml"));
        shopItems.add(getShopItemEntity("item_player_area_enlarge.xml"));
		shopItems.add(getShopItemEntity("item_player_enlarge.xml"));    
        shopItems.add(getShopItemEntity("item_cpu_shrink.xml"));          
        shopItems.add(getShopItemEntity("item_puck_sticker.xml"));          
        
        // In the free build the last five slots keep their prices, 180 up to 600, but show the pay
        // image and the full-version notice.
        if(Config.IS_FREE_VERSION){
            shopItems.add(getShopItemEntity("free_item_goal_shrink_bottom"));    
            shopItems.add(getShopItemEntity("free_item_goal_enlarge_top"));   
            shopItems.add(getShopItemEntity("free_item_cpu_slow"));    
            shopItems.add(getShopItemEntity("free_item_cpu_freeze"));   
            shopItems.add(getShopItemEntity("free_item_goal_keeper_bottom"));
        } else{

            shopItems.add(getShopItemEntity("item_goal_shrink_bottom.xml"));    
            shopItems.add(getShopItemEntity("item_goal_enlarge_top.xml"));     
            shopItems.add(getShopItemEntity("item_cpu_slow.xml"));    
            shopItems.add(getShopItemEntity("item_cpu_freeze.xml"));     
            shopItems.add(getShopItemEntity("item_goal_keeper_bottom.xml")); 
        }; 
                        
        // Each call returns a fresh list with freshly built entities, so the caller may reorder or
        // modify it freely.
        return shopItems;
	}

	
	/**
	 * Lists the same 12 real items in the same order as getAllShopItems but ignores
	 * Config.IS_FREE_VERSION, so the result never contains placeholders.
	 */
	private static List<ShopItemEntity> getAllShopItems2() {
		List<ShopItemEntity> shopItems=new ArrayList<ShopItemEntity>();	      
        shopItems.add(getShopItemEntity("item_cpu_weaken.xml"));
        shopItems.add(getShopItemEntity("item_cpu_area_shrink.xml"));
        shopItems.add(getShopItemEntity("item_cpu_area_enlarge.xml"));
        shopItems.add(getShopItemEntity("item_player_area_enlarge.xml"));      
    	shopItems.add(getShopItemEntity("item_player_enlarge.xml"));    
        shopItems.add(getShopItemEntity("item_cpu_shrink.xml"));          
        shopItems.add(getShopItemEntity("item_puck_sticker.xml"));          
        shopItems.add(getShopItemEntity("item_goal_shrink_bottom.xml"));    
        shopItems.add(getShopItemEntity("item_goal_enlarge_top.xml"));     
        shopItems.add(getShopItemEntity("item_cpu_slow.xml"));    
        shopItems.add(getShopItemEntity("item_cpu_freeze.xml"));     
        shopItems.add(getShopItemEntity("item_goal_keeper_bottom.xml")); 
       
        return shopItems;	
	}
	
	/**
	 * Variant of getAllShopItems in which the free build keeps only the first four items real. The
	 * remaining eight, from the mallet enlarger on, are replaced by free_ placeholders. With the
	 * flag off it yields the same 12 real ids, and since it calls getShopItemEntity the prices
	 * come from the lower table.
	 */
	private static List<ShopItemEntity> getAllShopItems3() {
		List<ShopItemEntity> shopItems=new ArrayList<ShopItemEntity>();	      
        shopItems.add(getShopItemEntity("item_cpu_weaken.xml"));
        shopItems.add(getShopItemEntity("item_cpu_area_shrink.xml"));
        shopItems.add(getShopItemEntity("item_cpu_area_enlarge.xml"));
        shopItems.add(getShopItemEntity("item_player_area_enlarge.xml"));
        
        if(Config.IS_FREE_VERSION){
        	// Of all the list methods, only this one uses free_item_player_enlarge,
        	// free_item_cpu_shrink and free_item_puck_sticker. getShopItemEntity prices them at
        	// 80, 100 and 130.
        	shopItems.add(getShopItemEntity("free_item_player_enlarge"));    
            shopItems.add(getShopItemEntity("free_item_cpu_shrink"));    
            shopItems.add(getShopItemEntity("free_item_puck_sticker"));    
            shopItems.add(getShopItemEntity("free_item_goal_shrink_bottom"));    
            shopItems.add(getShopItemEntity("free_item_goal_enlarge_top"));   
            shopItems.add(getShopItemEntity("free_item_cpu_slow"));    
            shopItems.add(getShopItemEntity("free_item_cpu_freeze"));   
            shopItems.add(getShopItemEntity("free_item_goal_keeper_bottom"));
        } else{

    		shopItems.add(getShopItemEntity("item_player_enlarge.xml"));    
            shopItems.add(getShopItemEntity("item_cpu_shrink.xml"));          
            shopItems.add(getShopItemEntity("item_puck_sticker.xml"));          
            shopItems.add(getShopItemEntity("item_goal_shrink_bottom.xml"));    
            shopItems.add(getShopItemEntity("item_goal_enlarge_top.xml"));     
            shopItems.add(getShopItemEntity("item_cpu_slow.xml"));    
            shopItems.add(getShopItemEntity("item_cpu_freeze.xml"));     
            shopItems.add(getShopItemEntity("item_goal_keeper_bottom.xml")); 
        }; 
                        
        return shopItems;
	}
	
	/**
	 * Same lookup scheme as getShopItemEntity but with a steeper price table: 30, 50, 80, 110,
	 * 150, 200, 250, 300, 400, 500, 600, 800 for the real items in listing order. It has no blocks
	 * for free_item_player_enlarge, free_item_cpu_shrink or free_item_puck_sticker, so those ids
	 * come back with only Id set. The other five free_ ids match the price of the real item next
	 * to them.
	 */
	private static ShopItemEntity getShopItemEntity3(String pId) {
			ShopItemEntity obj=new ShopItemEntity();
			obj.Id=pId;
			
	        if (pId.equalsIgnoreCase("item_cpu_weaken.xml")) {
	                obj.ImagePath="gfx/shop/item_cpu_weaken.png";
	                obj.Instruction="Make CPU lighter(weaker) when hitting the puck.";	                
	                obj.Price=30;	                
	        }
	        
	        if (pId.equalsIgnoreCase("item_cpu_area_shrink.xml")) {
	        		obj.ImagePath="gfx/shop/item_cpu_area_shrink.png";	               
	                obj.Instruction="Shrink the puck.";	                
	                obj.Price=50;
	        }
	        
	        if (pId.equalsIgnoreCase("item_cpu_area_enlarge.xml")) {
	        		obj.ImagePath="gfx/shop/item_cpu_area_enlarge.png";	                	                
	                obj.Instruction="Slow the puck sliding downwards in player's area.";	                
	                obj.Price=80;
	        }	
	        if (pId.equalsIgnoreCase("item_player_area_enlarge.xml")) {
    			obj.ImagePath="gfx/shop/item_time_ten_plus.png";	   			                
	            obj.Instruction="Get extra 10 seconds.";
	            obj.Price=110;	                
        	} 
	         if (pId.equalsIgnoreCase("item_player_enlarge.xml")) {
 		        	obj.ImagePath="gfx/shop/item_player_enlarge.png";	                 
	                obj.Instruction="Enlarge plyaer's mallet.";
	                obj.Price=150;	                
	         }
		         if (pId.equalsIgnoreCase("item_cpu_shrink.xml")) {
			    		obj.ImagePath="gfx/shop/item_cpu_shrink.png";	        
			            obj.Instruction="Shrink CPU's mallet.";   	
		            
			            obj.Price=200;
		         }
		         if (pId.equalsIgnoreCase("item_puck_sticker.xml")) {
				    		obj.ImagePath="gfx/shop/item_puck_sticker.png";	        
				            obj.Instruction="Stick the puck until releasing the mallet to shoot.";   	
			            
				            obj.Price=250;
				         }
			         if (pId.equalsIgnoreCase("item_goal_shrink_bottom.xml")) {
				    		obj.ImagePath="gfx/shop/item_goal_shrink_bottom.png";	        
				            obj.Instruction="Shrink player's goal.";   	
			            
				            obj.Price=300;
				          }
			         // Sits right after its real counterpart so that both share 300. The goal
			         // enlarger, slow, freeze and keeper pairs below follow the same pattern.
			         if (pId.equalsIgnoreCase("free_item_goal_shrink_bottom")) {
			        		obj.ImagePath="gfx/shop/item_pay.png";	                
			                obj.Instruction=BUY_FULL_VERSION_TEXT;
			        	
			                obj.Price=300;	                
			         }
			         if (pId.equalsIgnoreCase("item_goal_enlarge_top.xml")) {
				    			obj.ImagePath="gfx/shop/item_goal_enlarge_top.png";	                
				                obj.Instruction="Enlarge CPU's goal.";
				            	
				                obj.Price=400;	                
				          }
			         if (pId.equalsIgnoreCase("free_item_goal_enlarge_top")) {
			        		obj.ImagePath="gfx/shop/item_pay.png";	                
			                obj.Instruction=BUY_FULL_VERSION_TEXT;
			            	
			                obj.Price=400;	                
			          }
			         if (pId.equalsIgnoreCase("item_cpu_slow.xml")) {
				    			obj.ImagePath="gfx/shop/item_cpu_slow.png";	                
				                obj.Instruction="Slow down CPU's mallet.";
				            	
				                obj.Price=500;	                
				         }
			         if (pId.equalsIgnoreCase("free_item_cpu_slow")) {
				        		obj.ImagePath="gfx/shop/item_pay.png";	                
				                obj.Instruction=BUY_FULL_VERSION_TEXT;
				            	
				                obj.Price=500;	                
				         }
			         if (pId.equalsIgnoreCase("item_cpu_freeze.xml")) {
    			    			obj.ImagePath="gfx/shop/item_cpu_stop.png";	                
    			                obj.Instruction="Stop CPU's mallet.";
    			                obj.Price=600;	                
    			          }
    		         if (pId.equalsIgnoreCase("free_item_cpu_freeze")) {
    		        		obj.ImagePath="gfx/shop/item_pay.png";	                
    		                obj.Instruction=BUY_FULL_VERSION_TEXT;
    		            	
    		                obj.Price=600;	                
    		          } 
    		          if (pId.equalsIgnoreCase("item_goal_keeper_bottom.xml")) {
				    			obj.ImagePath="gfx/shop/item_goal_keeper_bottom.png";	                
				                obj.Instruction="Goal keeper for player(block player's goal).";            	
				                obj.Price=800;
		              }
		              if (pId.equalsIgnoreCase("free_item_goal_keeper_bottom")) {
		        		obj.ImagePath="gfx/shop/item_pay.png";	                
		                obj.Instruction=BUY_FULL_VERSION_TEXT;	            	
		                obj.Price=800;	                
		               }   			              
            return obj;
	}

}
